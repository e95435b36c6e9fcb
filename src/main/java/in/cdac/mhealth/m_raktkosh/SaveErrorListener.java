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
 * Every Volley error, including timeouts and lost connections, ends in the same retry message.
 */
class SaveErrorListener implements Response.ErrorListener {

    final MonthlyBloodCollectionDetails activity;

    SaveErrorListener(MonthlyBloodCollectionDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // getMessage() may be null; string concatenation then logs the word null.
        Log.i("error", "onErrorResponse: " + error.getMessage());
        Toast toast = Toast.makeText(activity,"Data Not Saved. Please Try Again.", Toast.LENGTH_LONG);
        View toastView = toast.getView();
        toastView.getBackground().setColorFilter(Color.parseColor("#FF4B2B"), PorterDuff.Mode.SRC_IN);
        TextView textView = toastView.findViewById(android.R.id.message);
        textView.setTextColor(Color.BLACK);
        toast.show();
    }

}
