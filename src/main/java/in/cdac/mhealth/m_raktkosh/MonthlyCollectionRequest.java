/*
 * String request that posts one month's stock figures, held as text on
 * MonthlyBloodCollectionDetails, as form parameters. It also sends the component, hospital code
 * and month title that identify the record.
 */
package in.cdac.mhealth.m_raktkosh;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class MonthlyCollectionRequest extends StringRequest {

    final MonthlyBloodCollectionDetails details;

    MonthlyCollectionRequest(MonthlyBloodCollectionDetails details, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.details = details;
    }

    /**
     * Volley calls this when building the body, so the five text fields must already be filled
     * when the request is sent. The keys are the names the server reads and must match it exactly.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> data = new HashMap<>();
        data.put("openingstock", details.openingStockText);
        data.put("collected", details.collectedText);
        data.put("unitsupplied", details.unitsSuppliedText);
        data.put("unitdiscarded", details.unitsDiscardedText);
        data.put("monthlybalance", details.monthBalanceText);
        data.put("compid", details.selectedComponent2);
        data.put("hoscode", details.hospitalCode);
        data.put("donationmonth", details.titleText);
        return data;
    }
}
