package in.cdac.mhealth.m_raktkosh;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the server's reply into a toast on the activity. Failure toasts in this class share one
 * tint; success has its own. All use black text.
 */
class UnitsDiscardedResponseListener implements Response.Listener<String> {

    final MonthlyBloodCollectionDetails activity;

    UnitsDiscardedResponseListener(MonthlyBloodCollectionDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Log.i("register user", "onResponse: " + response);
        Toast toast;
        TextView textView;
        View toastView;
        // A null body is treated as a connectivity problem, not as a server answer.
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Only status "1" and "0" show a toast; any other value shows nothing. A reply
                // without a status key throws JSONException, which is only logged.
                if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                    toast = Toast.makeText(activity,"Units Discarded Data Updated.", Toast.LENGTH_LONG);
                    toastView = toast.getView();
                    // The tint is applied to the toast's background drawable, so the toast keeps
                    // its shape. Only its colour changes.
                    toastView.getBackground().setColorFilter(Color.parseColor("#93F9B9"), PorterDuff.Mode.SRC_IN);
                    textView = toastView.findViewById(android.R.id.message);
                    textView.setTextColor(Color.BLACK);
                    toast.show();
                } else if (jsonObject.getString("status").equalsIgnoreCase("0")) {
                    toast = Toast.makeText(activity,"Data Not Saved.Please Try Again.", Toast.LENGTH_LONG);
                    toastView = toast.getView();
                    toastView.getBackground().setColorFilter(Color.parseColor("#FF4B2B"), PorterDuff.Mode.SRC_IN);
                    textView = toastView.findViewById(android.R.id.message);
                    textView.setTextColor(Color.BLACK);
                    toast.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            toast = Toast.makeText(activity,"Please Check Internet Connectivity", Toast.LENGTH_LONG);
            toastView = toast.getView();
            toastView.getBackground().setColorFilter(Color.parseColor("#FF4B2B"), PorterDuff.Mode.SRC_IN);
            textView = toastView.findViewById(android.R.id.message);
            textView.setTextColor(Color.BLACK);
            toast.show();
        }
    }

}
