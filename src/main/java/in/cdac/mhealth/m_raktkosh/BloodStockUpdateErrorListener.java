/*
 * Volley error callback for requests made from MonthlyBloodCollectionDetails. It logs the error
 * message and shows a long "not saved" toast, using that activity as the toast context.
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

class BloodStockUpdateErrorListener implements Response.ErrorListener {

    final MonthlyBloodCollectionDetails details;

    BloodStockUpdateErrorListener(MonthlyBloodCollectionDetails details) {
        this.details = details;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        Log.i("error", "onErrorResponse: " + error.getMessage());

        Toast toast = Toast.makeText(details, "Data Not Saved. Please Try Again.", Toast.LENGTH_LONG);
        View toastView = toast.getView();
        // SRC_IN tints the toast's own background drawable but keeps its shape, and the black text
        // stays readable on the tint.
        toastView.getBackground().setColorFilter(Color.parseColor("#FF4B2B"), PorterDuff.Mode.SRC_IN);
        TextView text = (TextView) toastView.findViewById(android.R.id.message);
        text.setTextColor(Color.BLACK);
        toast.show();
    }
}
