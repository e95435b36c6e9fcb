/*
 * Volley POST request that asks the service for a blood bank able to serve the request; its form
 * body carries the group, component and quantity of a BloodRequestResult.
 */
package in.cdac.mhealth.m_raktkosh.BloodRequest;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class BloodBankListRequest extends StringRequest {

    final BloodRequestResult activity;

    BloodBankListRequest(final BloodRequestResult activity, final int method, final String url, final Response.Listener responseListsner, final Response.ErrorListener errorListener) {
        super(method, url, responseListsner, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("bloodgroup", activity.bloodGroup);
        params.put("bloodcomponent", activity.bloodComponent);
        params.put("quantity", activity.quantity);

        return params;
    }
}
