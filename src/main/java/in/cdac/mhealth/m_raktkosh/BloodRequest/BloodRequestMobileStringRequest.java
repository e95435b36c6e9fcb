/*
 * Volley string request for BloodRequest whose only form parameter is the activity's mobileNumber,
 * under the key "mobileNumber".
 */
package in.cdac.mhealth.m_raktkosh.BloodRequest;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class BloodRequestMobileStringRequest extends StringRequest {
    final BloodRequest activity;

    BloodRequestMobileStringRequest(BloodRequest ac, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener){
        super(method,url,responseListener,errorListener);
        activity=ac;
    }

    @Override
    protected Map<String, String> getParams()
    {
        // A fresh map is built on every call, so the current mobileNumber is used at send time.
        // With GET, Volley does not send these params.
        Map<String, String> params = new HashMap<>();
        params.put("mobileNumber", activity.mobileNumber);
        return params;
    }
}
