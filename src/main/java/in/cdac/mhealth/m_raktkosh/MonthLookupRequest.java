/*
 * Volley string request that posts the hospital code and month of MonthlyBloodCollectionDetails as
 * the hoscode and donationmonth form parameters.
 */
package in.cdac.mhealth.m_raktkosh;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class MonthLookupRequest extends StringRequest {

    final MonthlyBloodCollectionDetails activity;

    MonthLookupRequest(MonthlyBloodCollectionDetails activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley calls getParams while building the body, so the activity's fields are read at
        // send time, not when the request is created.
        HashMap<String, String> params = new HashMap<>();
        params.put("hoscode", activity.hospitalCode);
        params.put("donationmonth", activity.titleText);
        return params;
    }
}
