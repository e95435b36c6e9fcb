/*
 * Volley string request that posts the collection date and hospital code of
 * PreviousDayBloodCollection as the collectiondate and hospitalcode form parameters.
 */
package in.cdac.mhealth.m_raktkosh;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class PreviousDayRequest extends StringRequest {

    final PreviousDayBloodCollection activity;

    PreviousDayRequest(PreviousDayBloodCollection activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        // Built on each call while Volley assembles the body, so it reflects the activity's fields
        // at send time. The HashMap gives no fixed parameter order.
        HashMap<String, String> params = new HashMap<>();
        params.put("collectiondate", activity.collectionDate);
        params.put("hospitalcode", activity.hospitalCode);
        return params;
    }
}
