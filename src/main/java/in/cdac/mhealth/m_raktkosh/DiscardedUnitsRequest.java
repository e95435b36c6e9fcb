package in.cdac.mhealth.m_raktkosh;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class DiscardedUnitsRequest extends StringRequest {

    final MonthlyBloodCollectionDetails details;

    DiscardedUnitsRequest(MonthlyBloodCollectionDetails details, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.details = details;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley calls this while building the body. The activity's fields are therefore read at
        // send time, not when the request is constructed.
        Map<String, String> params = new HashMap<>();
        params.put("expired", details.discardedExpiredText);
        params.put("reactive", details.discardedReactiveText);
        params.put("other", details.discardedOthersText);
        params.put("hoscode", details.hospitalCode);
        params.put("donationmonth", details.titleText);
        return params;
    }

}
