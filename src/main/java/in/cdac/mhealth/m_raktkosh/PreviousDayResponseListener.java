/*
 * Loads one day's blood-collection counts for a hospital into the PreviousDayBloodCollection
 * screen from a JSON reply. Status 1 copies the van, vol, rep, camp and total strings into the
 * activity's fields and views and swaps the save button for modify. Status 0 blanks those views,
 * restores the save button and asks the user to fill the form. A null reply only shows a
 * connectivity toast.
 */
package in.cdac.mhealth.m_raktkosh;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class PreviousDayResponseListener implements Response.Listener<String> {

    /**
     * Screen whose unit fields, views and save/modify buttons this listener sets, and the Context
     * for its toasts.
     */
    final PreviousDayBloodCollection activity;

    PreviousDayResponseListener(PreviousDayBloodCollection activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Log.i("register user", "onResponse: " + response);
        if (response != null) {
            try {
                JSONObject obj = new JSONObject(response);
                // Status is matched as text, ignoring case. Other values change nothing and show
                // no toast, and a missing status key lands in the catch.
                if (obj.getString("status").equalsIgnoreCase("1")) {
                    // The van key fills the BCTV field. Each getString throws JSONException if its
                    // key is absent, and fields assigned before that point keep their new values
                    // while the views stay unchanged.
                    activity.bctvValue = obj.getString("van");
                    activity.voluntaryValue = obj.getString("vol");
                    activity.replacementValue = obj.getString("rep");
                    activity.campValue = obj.getString("camp");
                    activity.totalValue = obj.getString("total");

                    // Views get exactly the stored strings; the total is shown as sent, not summed
                    // from the four categories.
                    activity.bctvUnits.setText(activity.bctvValue);
                    activity.voluntaryUnits.setText(activity.voluntaryValue);
                    activity.replacementUnits.setText(activity.replacementValue);
                    activity.campUnits.setText(activity.campValue);
                    activity.totalUnits.setText(activity.totalValue);

                    // With existing data, the screen offers modify instead of save.
                    activity.saveButton.setVisibility(View.GONE);
                    activity.modifyButton.setVisibility(View.VISIBLE);
                } else if (obj.getString("status").equalsIgnoreCase("0")) {
                    // Only the views are cleared; the activity's value fields keep whatever an
                    // earlier load stored.
                    activity.bctvUnits.setText("");
                    activity.voluntaryUnits.setText("");
                    activity.replacementUnits.setText("");
                    activity.campUnits.setText("");
                    activity.totalUnits.setText("");

                    activity.saveButton.setVisibility(View.VISIBLE);
                    activity.modifyButton.setVisibility(View.GONE);

                    Toast toast = Toast.makeText(activity, "Data Not Found.Please Fill Form.", Toast.LENGTH_LONG);
                    View view = toast.getView();
                    Drawable background = view.getBackground();
                    background.setColorFilter(Color.parseColor("#FF4B2B"), PorterDuff.Mode.SRC_IN);
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.BLACK);
                    toast.show();
                }
            } catch (JSONException e) {
                // Malformed JSON is only printed, with no message to the user.
                e.printStackTrace();
            }
        } else {
            Toast toast = Toast.makeText(activity, "Please Check Internet Connectivity", Toast.LENGTH_LONG);
            View view = toast.getView();
            Drawable background = view.getBackground();
            background.setColorFilter(Color.parseColor("#FF4B2B"), PorterDuff.Mode.SRC_IN);
            TextView text = view.findViewById(android.R.id.message);
            text.setTextColor(Color.BLACK);
            toast.show();
        }
    }
}
