/*
 * Volley string request whose POST body carries the month's TTI reactive counts for one hospital.
 * It sends male, female and total counts for HIV, HBV, HCV, syphilis and malaria, plus overall
 * male, female and grand totals. getParams runs when Volley builds the body, so it sends whatever
 * text the MonthlyBloodCollectionDetails fields hold at that moment. The hoscode and donationmonth
 * keys match those used by BloodStockSaveRequest.
 */
package in.cdac.mhealth.m_raktkosh;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Prepares POST data for server with the TTI reactive counts of the activity.
 */
class MonthlyDetailsRequest extends StringRequest {
    final MonthlyBloodCollectionDetails details;

    MonthlyDetailsRequest(MonthlyBloodCollectionDetails details, int method, String url,
                          Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.details = details;
    }
    @Override
    protected Map<String, String> getParams() {
        // Totals are sent exactly as stored in details. Nothing here recomputes them or checks
        // that male plus female equals total.
        Map<String, String> postData = new HashMap<>();
        postData.put("hiv_male", details.hivMaleText);
        postData.put("hiv_female", details.hivFemaleText);
        postData.put("hiv_total", details.hivTotalText);
        postData.put("hbv_male", details.hbvMaleText);
        postData.put("hbv_female", details.hbvFemaleText);
        postData.put("hbv_total", details.hbvTotalText);
        postData.put("hcv_male", details.hcvMaleText);
        postData.put("hcv_female", details.hcvFemaleText);
        postData.put("hcv_total", details.hcvTotalText);
        postData.put("syphilis_male", details.syphilisMaleText);
        postData.put("syphilis_female", details.syphilisFemaleText);
        postData.put("syphilis_total", details.syphilisTotalText);
        postData.put("malaria_male", details.malariaMaleText);
        postData.put("malaria_female", details.malariaFemaleText);
        postData.put("malaria_total", details.malariaTotalText);
        // The overall figures use shorter keys than the per-infection ones.
        postData.put("total_male", details.totalTtiReactiveMaleText);
        postData.put("total_female", details.totalTtiReactiveFemaleText);
        // The grand total goes under the bare key total.
        postData.put("total", details.ttiTotalText);
        postData.put("hoscode", details.hospitalCode);
        postData.put("donationmonth", details.titleText);
        return postData;
    }
}
