/*
 * Reads the month's issue figures from a JSON reply into the eight issue boxes and shows their
 * sum. keys and boxes are walked in parallel, so both arrays must keep the same order and length.
 */
package in.cdac.mhealth.m_raktkosh;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the issue card with the month's figures for the picked component and switches it to
 * modify mode. Status "0" (nothing stored) blanks the card and returns it to save mode.
 */
class MonthlyDetailsFetchListener implements Response.Listener<String> {

    final MonthlyBloodCollectionDetails details;

    MonthlyDetailsFetchListener(MonthlyBloodCollectionDetails details) {
        this.details = details;
    }

    @Override
    public void onResponse(String response) {
        Log.i("register user", "onResponse: " + response);
        // The keys are the ones IssueRequest saves the counts under.
        String[] keys = {"thalassemia_count", "mcts_count", "cancer_count", "Haemophilia_count",
                "accident_count", "sickle_count", "bbbsu_count", "other_count"};
        // Same order as keys: index 6, "bbbsu_count", fills otherBbIssue.
        EditText[] boxes = {details.thalassemiaIssue, details.mctsIssue, details.cancerIssue,
                details.hemophiliaIssue, details.accidentIssue, details.sickleIssue,
                details.otherBbIssue, details.otherIssue};
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing "status" key throws JSONException, and the card is then left as it was.
            boolean found = !jsonObject.getString("status").equalsIgnoreCase("0");
            int total = 0;
            for (int i = 0; i < keys.length; i++) {
                // When data is found, a key absent from the reply shows as "0".
                String count = found ? jsonObject.optString(keys[i], "0") : "";
                boxes[i].setText(count);
                // A value that is not a whole number, such as "2.5" or "", throws
                // NumberFormatException. The boxes already filled keep their text, but the total
                // and the buttons are not updated. Example: counts 3, 0, 2 and five zeros give a
                // total of 5.
                total += found ? Integer.parseInt(count) : 0;
            }
            details.totalComponentIssue.setText(found ? String.valueOf(total) : "");
            // Exactly one of the save and modify buttons is visible after each reply.
            details.saveIssueButton.setVisibility(found ? View.GONE : View.VISIBLE);
            details.modifyIssueButton.setVisibility(found ? View.VISIBLE : View.GONE);
            if (!found) {
                Toast toast = Toast.makeText(details, "Data Not Found.Please Fill Form.", Toast.LENGTH_LONG);
                View toastView = toast.getView();
                toastView.getBackground().setColorFilter(Color.parseColor("#FF4B2B"), PorterDuff.Mode.SRC_IN);
                TextView text = (TextView) toastView.findViewById(android.R.id.message);
                text.setTextColor(Color.BLACK);
                toast.show();
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
