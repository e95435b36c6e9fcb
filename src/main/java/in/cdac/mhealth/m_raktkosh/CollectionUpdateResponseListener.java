/*
 * Handles the server's reply to updating an existing month's collection data, in the same way as
 * the save reply. The JSON "status" picks the toast: "1" means updated, "0" means not saved, and
 * other values are silent. A null reply shows a connectivity message. Toasts are shown in
 * MonthlyBloodCollectionDetails.
 */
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

class CollectionUpdateResponseListener implements Response.Listener<String> {

    final MonthlyBloodCollectionDetails details;

    CollectionUpdateResponseListener(MonthlyBloodCollectionDetails details) {
        this.details = details;
    }

    @Override
    public void onResponse(String response) {
        Log.i("register user", "onResponse: " + response);
        Toast toast;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getString converts a numeric status to its text form, so equalsIgnoreCase
                // matches 1 as well as "1". If the key is absent, an exception goes to the catch.
                if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                    toast = Toast.makeText(details, "Blood Collection Data Updated.", Toast.LENGTH_LONG);
                    View toastView = toast.getView();
                    toastView.getBackground().setColorFilter(Color.parseColor("#93F9B9"), PorterDuff.Mode.SRC_IN);
                    TextView text = (TextView) toastView.findViewById(android.R.id.message);
                    text.setTextColor(Color.BLACK);
                } else if (jsonObject.getString("status").equalsIgnoreCase("0")) {
                    toast = Toast.makeText(details, "Data Not Saved.Please Try Again.", Toast.LENGTH_LONG);
                    View toastView = toast.getView();
                    toastView.getBackground().setColorFilter(Color.parseColor("#FF4B2B"), PorterDuff.Mode.SRC_IN);
                    TextView text = (TextView) toastView.findViewById(android.R.id.message);
                    text.setTextColor(Color.BLACK);
                } else {
                    return;
                }
                // The toast variable is set only by the two branches above. This single show call
                // covers both of them.
                toast.show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A null reply never reaches the JSON parser. It is reported as a connectivity
            // failure.
            toast = Toast.makeText(details, "Please Check Internet Connectivity", Toast.LENGTH_LONG);
            View toastView = toast.getView();
            toastView.getBackground().setColorFilter(Color.parseColor("#FF4B2B"), PorterDuff.Mode.SRC_IN);
            TextView text = (TextView) toastView.findViewById(android.R.id.message);
            text.setTextColor(Color.BLACK);
            toast.show();
        }
    }
}
