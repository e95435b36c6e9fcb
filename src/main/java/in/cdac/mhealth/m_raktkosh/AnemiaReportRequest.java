package in.cdac.mhealth.m_raktkosh;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class AnemiaReportRequest extends StringRequest {

    final MonthlyBloodCollectionDetails details;

    AnemiaReportRequest(MonthlyBloodCollectionDetails details, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.details = details;
    }

    @Override
    protected Map<String, String> getParams() {
        // The keys are the server's field names: medical_* is filled from the surg fields and
        // highrisk_* from the history fields.
        Map<String, String> params = new HashMap<>();
        params.put("anemia_male", details.anemiaMaleText);
        params.put("anemia_female", details.anemiaFemaleText);
        params.put("anemia_total", details.anemiaTotalText);
        params.put("underweight_male", details.underweightMaleText);
        params.put("underweight_female", details.underweightFemaleText);
        params.put("underweight_total", details.underweightTotalText);
        params.put("medical_male", details.surgMaleText);
        params.put("medical_female", details.surgFemaleText);
        params.put("medical_total", details.surgTotalText);
        params.put("highrisk_male", details.historyMaleText);
        params.put("highrisk_female", details.historyFemaleText);
        params.put("highrisk_total", details.historyTotalText);
        params.put("other_male", details.otherMaleText);
        params.put("other_female", details.otherFemaleText);
        params.put("other_total", details.otherTotalText);
        // Totals are sent as the activity holds them; none are summed here. Volley reads all
        // fields when it builds the body.
        params.put("total_male", details.totalUnfitMaleText);
        params.put("total_female", details.totalUnfitFemaleText);
        params.put("total", details.unfitTotalText);
        params.put("hoscode", details.hospitalCode);
        params.put("donationmonth", details.titleText);
        return params;
    }

}
