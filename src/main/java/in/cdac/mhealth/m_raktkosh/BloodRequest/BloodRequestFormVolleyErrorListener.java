/*
 * Volley error callback for BloodRequestForm calls that only logs the error message under the tag
 * "error". It does not alter the form.
 */
package in.cdac.mhealth.m_raktkosh.BloodRequest;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BloodRequestFormVolleyErrorListener implements Response.ErrorListener {
    final BloodRequestForm activity;

    BloodRequestFormVolleyErrorListener(BloodRequestForm ac){
        activity=ac;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.i("error", "onErrorResponse: " + error.getMessage());


    }
}
