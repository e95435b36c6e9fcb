/*
 * Volley string request whose POST body carries one month's stock figures for one component of one
 * hospital. Volley calls getParams when it builds the body, so the values are read from the
 * MonthlyBloodCollectionDetails activity at send time, not when the request is constructed.
 */
package in.cdac.mhealth.m_raktkosh;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Prepares POST data for server with the monthly stock figures of the selected component.
 */
class BloodStockSaveRequest extends StringRequest {
    final MonthlyBloodCollectionDetails details;

    BloodStockSaveRequest(MonthlyBloodCollectionDetails details, int method, String url,
                       Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.details = details;
    }
    @Override
    protected Map<String, String> getParams() {
        // Keys are the server's form field names. Each value is copied from the matching text
        // field of details.
        Map<String, String> stockUpdateParams = new HashMap<>();
        stockUpdateParams.put("openingstock", details.openingStockText);
        stockUpdateParams.put("collected", details.collectedText);
        stockUpdateParams.put("unitsupplied", details.unitsSuppliedText);
        stockUpdateParams.put("unitdiscarded", details.unitsDiscardedText);
        stockUpdateParams.put("monthlybalance", details.monthBalanceText);
        // compid comes from selectedComponent2, which ComponentSelectListener sets before it
        // reloads the stock.
        stockUpdateParams.put("compid", details.selectedComponent2);
        stockUpdateParams.put("hoscode", details.hospitalCode);
        // donationmonth is the activity's titleText, the same field MonthlyDetailsRequest sends.
        stockUpdateParams.put("donationmonth", details.titleText);
        return stockUpdateParams;
    }
}
