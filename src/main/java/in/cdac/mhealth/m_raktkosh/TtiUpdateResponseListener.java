/*
 * Volley success callback for the TTI update. It parses the body as JSON and picks a toast from
 * its status field: "1" shows a green update message and "0" a red failure message. A null body
 * shows a red connectivity message. Any other status, a non-JSON body or a missing status shows
 * nothing, and the last two only print a stack trace.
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
 * Shows success or error when server responds to an update of TTI data.
 */
class TtiUpdateResponseListener implements Response.Listener<String> {
    final MonthlyBloodCollectionDetails details;

    TtiUpdateResponseListener(MonthlyBloodCollectionDetails details) {
        this.details = details;
    }

    @Override
    public void onResponse(String response) {
        Log.i("register user", "onResponse: " + response);
        // A null body is reported as a connectivity problem and is not parsed.
        if (response != null) {
            try {
                JSONObject Jobj = new JSONObject(response);
                // getString coerces a numeric status to text, so both 1 and "1" match.
                if (Jobj.getString("status").equalsIgnoreCase("1")) {
                    Toast toast = Toast.makeText(details, "TTI Reactive Data Updated.",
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
            // Same red styling as the failure toast, with a connectivity message instead.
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
