/*
 * Volley error callback for the collection save. It logs the error message and shows a long toast,
 * tinted red-orange with black text, saying the data was not saved.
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

/**
 * Shows errors when communicating with server for blood collection save.
 */
class CollectionSaveErrorListener implements Response.ErrorListener {
    final MonthlyBloodCollectionDetails details;

    CollectionSaveErrorListener(MonthlyBloodCollectionDetails details) {
        this.details = details;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.i("error", "onErrorResponse: " + error.getMessage());
        // details is the activity and serves as the Context for the toast.
        Toast toast = Toast.makeText(details, "Data Not Saved. Please Try Again.",
                Toast.LENGTH_LONG);
        View view = toast.getView();
        // SRC_IN keeps the shape of the toast background and replaces its colour with the given
        // one.
        view.getBackground().setColorFilter(
                Color.parseColor("#FF4B2B"), PorterDuff.Mode.SRC_IN);
        TextView text = (TextView) view.findViewById(android.R.id.message);
        text.setTextColor(Color.BLACK);
        toast.show();
    }
}
