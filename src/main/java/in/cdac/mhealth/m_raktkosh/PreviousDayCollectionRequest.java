/*
 * Posts one day's collection counts for a hospital as form fields.
 */
package in.cdac.mhealth.m_raktkosh;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends one day's collection units for a hospital as form fields.
 */
class PreviousDayCollectionRequest extends StringRequest {
    final PreviousDayBloodCollection activity;

    PreviousDayCollectionRequest(PreviousDayBloodCollection activity, int method, String url, Response.Listener<String> successListener, Response.ErrorListener errorListener) {
        super(method, url, successListener, errorListener);
        this.activity = activity;
    }

    /**
     * Volley calls this while it builds the body, so the values are read from the activity at send
     * time, not when the request is made. totalunit is sent as the activity holds it and is not
     * summed here.
     */
    @Override
    protected Map<String, String> getParams(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("hospitalcode", activity.hospitalCode);
        params.put("collectiondate", activity.collectionDate);
        params.put("vanunit", activity.bctvValue);
        params.put("volunit", activity.voluntaryValue);
        params.put("repunit", activity.replacementValue);
        params.put("campunit", activity.campValue);
        params.put("totalunit", activity.totalValue);
        return params;
    }


}
