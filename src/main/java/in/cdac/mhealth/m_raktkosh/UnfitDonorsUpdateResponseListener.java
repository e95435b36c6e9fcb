/*
 * Volley success callback that parses the server's JSON reply to an unfit-donor update and reports
 * it by toast. Status "1" shows an updated message on the success colour, "0" a not-saved message
 * on the failure colour, and any other status shows nothing. The raw reply is logged under
 * "register user".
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

class UnfitDonorsUpdateResponseListener implements Response.Listener<String> {

    final MonthlyBloodCollectionDetails activity;

    UnfitDonorsUpdateResponseListener(MonthlyBloodCollectionDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {

        Log.i("register user", "onResponse: " + response);
        // A null body gets the connectivity toast in the else branch instead of being parsed.
        if(response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                View view;
                TextView text;
                // getString throws JSONException for a reply that is not a JSON object or lacks
                // "status"; the catch only prints the stack trace and shows no toast. Example:
                // {"status":"0"} shows the not-saved toast, {"status":"9"} shows none.
                if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                    Toast toast = Toast.makeText(activity, "Unfit Donors Data Updated.", Toast.LENGTH_LONG);
                    view = toast.getView();
                    view.getBackground().setColorFilter(Color.parseColor("#93F9B9"), PorterDuff.Mode.SRC_IN);
                    text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.BLACK);
                    toast.show();
                }
                else if (jsonObject.getString("status").equalsIgnoreCase("0")) {
                    Toast toast = Toast.makeText(activity, "Data Not Saved.Please Try Again.", Toast.LENGTH_LONG);
                    view = toast.getView();
                    view.getBackground().setColorFilter(Color.parseColor("#FF4B2B"), PorterDuff.Mode.SRC_IN);
                    text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.BLACK);
                    toast.show();
                }
            }catch (JSONException e) {
                // A reply that cannot be parsed leaves the user with no message.
                e.printStackTrace();
            }
        }else {
            Toast toast = Toast.makeText(activity, "Please Check Internet Connectivity", Toast.LENGTH_LONG);
            View view = toast.getView();
            view.getBackground().setColorFilter(Color.parseColor("#FF4B2B"), PorterDuff.Mode.SRC_IN);
            TextView text = view.findViewById(android.R.id.message);
            text.setTextColor(Color.BLACK);
            toast.show();
        }

    }
}
