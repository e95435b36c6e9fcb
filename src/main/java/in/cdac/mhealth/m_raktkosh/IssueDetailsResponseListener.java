/*
 * Handles the server's reply to an issue-details save from MonthlyBloodCollectionDetails and
 * reports it with a tinted toast. The body is parsed as JSON, and its status string decides the
 * outcome: 1 means saved, and 0 means not saved. A null body is reported as a connectivity
 * problem.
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

class IssueDetailsResponseListener implements Response.Listener<String> {

    /**
     * Screen used as the Context for the toasts; nothing else on it is read or changed here.
     */
    final MonthlyBloodCollectionDetails activity;

    IssueDetailsResponseListener(MonthlyBloodCollectionDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Log.i("register user", "onResponse: " + response);
        if (response != null) {
            try {
                JSONObject obj = new JSONObject(response);
                // Matching ignores case. Statuses other than 1 and 0 fall through silently. If the
                // status key is absent, getString throws JSONException, which ends in the catch
                // below.
                if (obj.getString("status").equalsIgnoreCase("1")) {
                    Toast toast = Toast.makeText(activity, "Issue Details Data Saved.", Toast.LENGTH_LONG);
                    View view = toast.getView();
                    Drawable background = view.getBackground();
                    // SRC_IN recolours the toast background with this tint while keeping its
                    // outline.
                    background.setColorFilter(Color.parseColor("#93F9B9"), PorterDuff.Mode.SRC_IN);
                    // The message TextView is looked up by the platform's android.R.id.message id
                    // so its text can be turned black over the tint.
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.BLACK);
                    toast.show();
                } else if (obj.getString("status").equalsIgnoreCase("0")) {
                    Toast toast = Toast.makeText(activity, "Data Not Saved.Please Try Again.", Toast.LENGTH_LONG);
                    View view = toast.getView();
                    Drawable background = view.getBackground();
                    background.setColorFilter(Color.parseColor("#FF4B2B"), PorterDuff.Mode.SRC_IN);
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.BLACK);
                    toast.show();
                }
            } catch (JSONException e) {
                // A malformed reply is only printed to the log and leaves the user without
                // feedback.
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
