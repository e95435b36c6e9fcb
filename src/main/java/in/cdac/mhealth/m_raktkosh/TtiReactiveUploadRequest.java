/*
 * Volley string request that uploads a month's TTI reactive counts: getParams maps the details
 * screen's fields to form fields, each marker (hiv, hbv, hcv, syphilis, malaria) as male, female
 * and total, plus hoscode and donationmonth.
 */
package in.cdac.mhealth.m_raktkosh;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class TtiReactiveUploadRequest extends StringRequest {

    final MonthlyBloodCollectionDetails details;

    TtiReactiveUploadRequest(MonthlyBloodCollectionDetails details, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.details = details;
    }

    /**
     * Called by Volley's getBody when the request is sent, so the field values are taken at that
     * moment.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();

        params.put("hiv_male", details.hivMaleText);
        params.put("hiv_female", details.hivFemaleText);
        params.put("hiv_total", details.hivTotalText);

        params.put("hbv_male", details.hbvMaleText);
        params.put("hbv_female", details.hbvFemaleText);
        params.put("hbv_total", details.hbvTotalText);

        params.put("hcv_male", details.hcvMaleText);
        params.put("hcv_female", details.hcvFemaleText);
        params.put("hcv_total", details.hcvTotalText);

        params.put("syphilis_male", details.syphilisMaleText);
        params.put("syphilis_female", details.syphilisFemaleText);
        params.put("syphilis_total", details.syphilisTotalText);

        params.put("malaria_male", details.malariaMaleText);
        params.put("malaria_female", details.malariaFemaleText);
        params.put("malaria_total", details.malariaTotalText);

        // The same total key names appear in MonthlyBloodCollectionRequest; here they carry the
        // TTI reactive totals.
        params.put("total_male", details.totalTtiReactiveMaleText);
        params.put("total_female", details.totalTtiReactiveFemaleText);
        params.put("total", details.ttiTotalText);

        // hospitalCode and titleText are sent under the same keys as in
        // MonthlyBloodCollectionRequest.
        params.put("hoscode", details.hospitalCode);
        params.put("donationmonth", details.titleText);

        return params;
    }
}
