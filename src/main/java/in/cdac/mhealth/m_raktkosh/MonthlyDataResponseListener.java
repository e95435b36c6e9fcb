/*
 * Fills the monthly collection form from the server's reply to a lookup. Each of the five figures
 * is read from the JSON into a text field on MonthlyBloodCollectionDetails, then copied into its
 * input, and the modify button replaces the save button. If the reply's status is "0", the inputs
 * are cleared again, save is shown, and a toast asks the user to fill the form.
 * MonthlyCollectionRequest later posts these same text fields, so the values loaded here are the
 * ones sent on modify.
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

class MonthlyDataResponseListener implements Response.Listener<String> {

    final MonthlyBloodCollectionDetails details;

    MonthlyDataResponseListener(MonthlyBloodCollectionDetails details) {
        this.details = details;
    }

    @Override
    public void onResponse(String response) {
        Log.i("register user", "onResponse: " + response);
        Toast toast;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Each key is read in its own try block, so a missing field becomes an empty
                // string without stopping the rest. For example, a reply without monthbalance
                // still fills the other four.
                try {
                    details.openingStockText = jsonObject.getString("openingstock");
                } catch (JSONException jsonException) {
                    details.openingStockText = "";
                }
                try {
                    // The reply key here is collectedstock. The save request posts this value
                    // under the key collected.
                    details.collectedText = jsonObject.getString("collectedstock");
                } catch (JSONException jsonException) {
                    details.collectedText = "";
                }
                try {
                    details.unitsSuppliedText = jsonObject.getString("unitsupplied");
                } catch (JSONException jsonException) {
                    details.unitsSuppliedText = "";
                }
                try {
                    details.unitsDiscardedText = jsonObject.getString("unitdiscarded");
                } catch (JSONException jsonException) {
                    details.unitsDiscardedText = "";
                }
                try {
                    details.monthBalanceText = jsonObject.getString("monthbalance");
                } catch (JSONException jsonException) {
                    details.monthBalanceText = "";
                }
                // The inputs are filled before the status is checked. A status of "0" undoes this
                // just below.
                details.openingStock.setText(details.openingStockText);
                details.collected.setText(details.collectedText);
                details.unitsSupplied.setText(details.unitsSuppliedText);
                details.unitsDiscarded.setText(details.unitsDiscardedText);
                details.monthBalance.setText(details.monthBalanceText);

                // Assumes the record exists, so the user is offered modify rather than save.
                details.saveStockButton.setVisibility(View.GONE);
                details.modifyStockButton.setVisibility(View.VISIBLE);

                if (response != null) {
                    // getString makes numeric 0 match too. If there is no status key, an exception
                    // jumps to the catch, and the fields and buttons set above stay as they are.
                    if (jsonObject.getString("status").equalsIgnoreCase("0")) {
                        details.openingStock.setText("");
                        details.collected.setText("");
                        details.unitsSupplied.setText("");
                        details.unitsDiscarded.setText("");
                        details.monthBalance.setText("");

                        details.saveStockButton.setVisibility(View.VISIBLE);
                        details.modifyStockButton.setVisibility(View.GONE);

                        // Same failure tint as other errors, but the message invites the user to
                        // fill in a new entry.
                        toast = Toast.makeText(details, "Data Not Found.Please Fill Form.", Toast.LENGTH_LONG);
                        View toastView = toast.getView();
                        toastView.getBackground().setColorFilter(Color.parseColor("#FF4B2B"), PorterDuff.Mode.SRC_IN);
                        TextView text = (TextView) toastView.findViewById(android.R.id.message);
                        text.setTextColor(Color.BLACK);
                        toast.show();
                    }
                }
            } catch (JSONException e) {
                // If the reply is not valid JSON, the form is left unchanged and only a stack
                // trace is printed.
                e.printStackTrace();
            }
        } else {
            if (response == null) {
                // A null reply is treated like a missing record. The inputs are cleared and save
                // is shown so the month can be entered fresh.
                details.openingStock.setText("");
                details.collected.setText("");
                details.unitsSupplied.setText("");
                details.unitsDiscarded.setText("");
                details.monthBalance.setText("");

                details.saveStockButton.setVisibility(View.VISIBLE);
                details.modifyStockButton.setVisibility(View.GONE);

                toast = Toast.makeText(details, "Data Not Found.Please Fill Form.", Toast.LENGTH_LONG);
            } else {
                toast = Toast.makeText(details, "Please Check Internet Connectivity", Toast.LENGTH_LONG);
            }
            // Shared styling for whichever toast was chosen above, using the same failure tint for
            // both.
            View toastView = toast.getView();
            toastView.getBackground().setColorFilter(Color.parseColor("#FF4B2B"), PorterDuff.Mode.SRC_IN);
            TextView text = (TextView) toastView.findViewById(android.R.id.message);
            text.setTextColor(Color.BLACK);
            toast.show();
        }
    }
}
