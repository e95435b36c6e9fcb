/*
 * Error handler for the confirm submit from BloodRequestResult: it only logs the Volley message,
 * so the confirm button stays disabled.
 */
package in.cdac.mhealth.m_raktkosh.BloodRequest;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ResultErrorListener implements Response.ErrorListener {

    final BloodRequestResult activity;

    ResultErrorListener(final BloodRequestResult activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        Log.i("error", "onErrorResponse: " + error.getMessage());
    }
}
