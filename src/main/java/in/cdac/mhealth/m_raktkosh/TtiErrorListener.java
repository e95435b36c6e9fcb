/*
 * Volley error callback for the TTI reactive upload: it logs the error message under "error" and
 * shows a long not-saved toast on the screen it was given.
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

class TtiErrorListener implements Response.ErrorListener {

    final MonthlyBloodCollectionDetails activity;

    TtiErrorListener(MonthlyBloodCollectionDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.i("error", "onErrorResponse: " + error.getMessage());
        Toast toast = Toast.makeText(activity, "Data Not Saved. Please Try Again.", Toast.LENGTH_LONG);
        View view = toast.getView();
        // Same failure colour and black text as the other not-saved toasts, so all failures look
        // alike.
        view.getBackground().setColorFilter(Color.parseColor("#FF4B2B"), PorterDuff.Mode.SRC_IN);
        TextView text = view.findViewById(android.R.id.message);
        text.setTextColor(Color.BLACK);
        toast.show();
    }

}
