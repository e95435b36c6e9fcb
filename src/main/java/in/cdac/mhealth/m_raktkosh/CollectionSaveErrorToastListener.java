/*
 * Volley error callback for a collection save. It logs the error message and shows a long "not
 * saved" toast in MonthlyBloodCollectionDetails.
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

class CollectionSaveErrorToastListener implements Response.ErrorListener {
    final MonthlyBloodCollectionDetails details;

    CollectionSaveErrorToastListener(MonthlyBloodCollectionDetails details) {
        this.details = details;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        Log.i("error", "onErrorResponse: " + error.getMessage());

        Toast toast = Toast.makeText(details, "Data Not Saved. Please Try Again.", Toast.LENGTH_LONG);
        View toastView = toast.getView();
        // SRC_IN tints the default toast background while keeping its outline, and the text is
        // forced to black so it contrasts with the tint.
        toastView.getBackground().setColorFilter(Color.parseColor("#FF4B2B"), PorterDuff.Mode.SRC_IN);
        TextView text = (TextView) toastView.findViewById(android.R.id.message);
        text.setTextColor(Color.BLACK);
        toast.show();
    }
}
