/*
 * Reports a failed save of previous-day collection data: the Volley error message is logged and a
 * long toast is shown over the PreviousDayBloodCollection screen, with a red-tinted background and
 * black text.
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

class PreviousDayCollectionErrorListener implements Response.ErrorListener {
    final PreviousDayBloodCollection activity;

    PreviousDayCollectionErrorListener(PreviousDayBloodCollection activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.i("error", "onErrorResponse: "+error.getMessage());

        Toast toast = Toast.makeText(activity, "Data Not Saved. Please Try Again.", Toast.LENGTH_LONG);
        // Styling reaches into the toast's default view: its background drawable is tinted in
        // place and the platform's message TextView is found through android.R.id.message.
        View view = toast.getView();
        view.getBackground().setColorFilter(Color.parseColor("#FF4B2B"), PorterDuff.Mode.SRC_IN);
        TextView message = (TextView) view.findViewById(android.R.id.message);
        message.setTextColor(Color.BLACK);
        toast.show();
    }
}
