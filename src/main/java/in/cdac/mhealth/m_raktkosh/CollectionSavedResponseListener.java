/*
 * Volley success callback for the collection save. It parses the body as JSON and picks a toast
 * from its status field: "1" gives a green success message and "0" a red failure message. A null
 * body gives a red connectivity message. Any other status shows nothing, and a body that is not
 * JSON or has no status only prints a stack trace.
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

/**
 * Shows success or error when server responds to a request to save collection data.
 */
class CollectionSavedResponseListener implements Response.Listener<String> {
    final MonthlyBloodCollectionDetails details;

    CollectionSavedResponseListener(MonthlyBloodCollectionDetails details) {
        this.details = details;
    }

    @Override
    public void onResponse(String response) {
        Log.i("register user", "onResponse: "+response);
        // A null body is treated as a connection problem and is not parsed.
        if (response != null) {
            try {
                JSONObject Jobj = new JSONObject(response);
                // getString coerces a numeric status to text, so both 1 and "1" match here.
                if (Jobj.getString("status").equalsIgnoreCase("1")) {
                    Toast toast = Toast.makeText(details, "Blood Collection Data Saved.",
                            Toast.LENGTH_LONG);
                    View view = toast.getView();
                    view.getBackground().setColorFilter(
                            Color.parseColor("#93F9B9"), PorterDuff.Mode.SRC_IN);
                    TextView text = (TextView) view.findViewById(android.R.id.message);
                    text.setTextColor(Color.BLACK);
                    toast.show();
                } else if (Jobj.getString("status").equalsIgnoreCase("0")) {
                    Toast toast = Toast.makeText(details, "Data Not Saved." +
                                    "Please Try Again.",
                            Toast.LENGTH_LONG);
                    View view = toast.getView();
                    view.getBackground().setColorFilter(
                            Color.parseColor("#FF4B2B"), PorterDuff.Mode.SRC_IN);
                    TextView text = (TextView) view.findViewById(android.R.id.message);
                    text.setTextColor(Color.BLACK);
                    toast.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Same red styling as the failure toast, with a different message.
            Toast toast = Toast.makeText(details, "Please Check Internet Connectivity",
                    Toast.LENGTH_LONG);
            View view = toast.getView();
            view.getBackground().setColorFilter(
                    Color.parseColor("#FF4B2B"), PorterDuff.Mode.SRC_IN);
            TextView text = (TextView) view.findViewById(android.R.id.message);
            text.setTextColor(Color.BLACK);
            toast.show();
        }
    }
}
