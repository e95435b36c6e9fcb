/*
 * Volley error callback for loading a month's data. It resets the form to a blank new entry by
 * clearing the five stock inputs and showing save instead of modify. It then logs the error and
 * shows a "not saved" toast.
 */
package in.cdac.mhealth.m_raktkosh;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MonthlyDataErrorListener implements Response.ErrorListener {
    final MonthlyBloodCollectionDetails details;

    MonthlyDataErrorListener(MonthlyBloodCollectionDetails details) {
        this.details = details;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // Clearing the inputs stops figures from a previously loaded month from staying on screen
        // after a failed lookup.
        details.openingStock.setText("");
        details.collected.setText("");
        details.unitsSupplied.setText("");
        details.unitsDiscarded.setText("");
        details.monthBalance.setText("");

        // Only one of the save and modify buttons is visible at a time. The response listener
        // switches to modify when a record is found.
        details.saveStockButton.setVisibility(View.VISIBLE);
        details.modifyStockButton.setVisibility(View.GONE);
        Log.i("error", "onErrorResponse: " + error.getMessage());

        Toast toast = Toast.makeText(details, "Data Not Saved. Please Try Again.", Toast.LENGTH_LONG);
        View toastView = toast.getView();
        toastView.getBackground().setColorFilter(Color.parseColor("#FF4B2B"), PorterDuff.Mode.SRC_IN);
        TextView text = (TextView) toastView.findViewById(android.R.id.message);
        text.setTextColor(Color.BLACK);
        toast.show();
    }
}
