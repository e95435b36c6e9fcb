/*
 * Volley error listener for MonthlyBloodCollectionDetails requests. It logs the error's message
 * and shows a tinted toast asking the user to try again.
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
import com.android.volley.VolleyError;

class MonthlyLookupErrorListener implements Response.ErrorListener{

    final MonthlyBloodCollectionDetails activity;

    MonthlyLookupErrorListener(MonthlyBloodCollectionDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // getMessage can return null. String concatenation then logs the word null instead of
        // failing.
        Log.i("error", "onErrorResponse: " + error.getMessage());
        // The same text is shown for every VolleyError, so timeouts, network failures and server
        // errors all look alike to the user.
        Toast toast = Toast.makeText(activity, "Data Not Saved. Please Try Again.", Toast.LENGTH_LONG);
        View view = toast.getView();
        Drawable background = view.getBackground();
        background.setColorFilter(Color.parseColor("#FF4B2B"), PorterDuff.Mode.SRC_IN);
        TextView text = view.findViewById(android.R.id.message);
        text.setTextColor(Color.BLACK);
        toast.show();
    }

}
