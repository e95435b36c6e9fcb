/*
 * Volley string request that sends a month's unfit-donor figures: getParams maps the text fields
 * of a MonthlyBloodCollectionDetails screen to form fields, each category as male, female and
 * total, plus hospitalCode under "hoscode" and titleText under "donationmonth".
 */
package in.cdac.mhealth.m_raktkosh;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class MonthlyBloodCollectionRequest extends StringRequest {

    final MonthlyBloodCollectionDetails details;

    MonthlyBloodCollectionRequest(MonthlyBloodCollectionDetails details, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.details = details;
    }

    /**
     * Volley's getBody calls getParams when the request is sent, so the values are read from the
     * details object then, not when the request is built.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();

        params.put("anemia_male", details.anemiaMaleText);
        params.put("anemia_female", details.anemiaFemaleText);
        params.put("anemia_total", details.anemiaTotalText);

        params.put("underweight_male", details.underweightMaleText);
        params.put("underweight_female", details.underweightFemaleText);
        params.put("underweight_total", details.underweightTotalText);

        // The keys here differ from the field names: medical_* take the surg* fields and
        // highrisk_* take the history* fields.
        params.put("medical_male", details.surgMaleText);
        params.put("medical_female", details.surgFemaleText);
        params.put("medical_total", details.surgTotalText);

        params.put("highrisk_male", details.historyMaleText);
        params.put("highrisk_female", details.historyFemaleText);
        params.put("highrisk_total", details.historyTotalText);

        params.put("other_male", details.otherMaleText);
        params.put("other_female", details.otherFemaleText);
        params.put("other_total", details.otherTotalText);

        params.put("total_male", details.totalUnfitMaleText);
        params.put("total_female", details.totalUnfitFemaleText);
        params.put("total", details.unfitTotalText);

        params.put("hoscode", details.hospitalCode);
        params.put("donationmonth", details.titleText);


        return params;
    }
}
