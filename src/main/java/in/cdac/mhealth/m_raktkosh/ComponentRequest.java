/*
 * Builds the form body of the monthly report's component look-up from the details screen's current
 * fields.
 */
package in.cdac.mhealth.m_raktkosh;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ComponentRequest extends StringRequest {

    final MonthlyBloodCollectionDetails details;

    ComponentRequest(MonthlyBloodCollectionDetails details, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.details = details;
    }

    @Override
    protected Map<String, String> getParams() {
        // These key names must stay equal to the ones sent by IssueRequest.
        Map<String, String> data = new HashMap<>();
        // Volley calls getParams when it builds the body, so the values sent are the ones the
        // fields hold at sending time, such as a component just picked.
        data.put("compid", details.selectedComponent);
        data.put("hoscode", details.hospitalCode);
        data.put("donationmonth", details.titleText);
        return data;
    }
}
