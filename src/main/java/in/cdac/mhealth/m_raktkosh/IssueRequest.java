package in.cdac.mhealth.m_raktkosh;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the monthly issue figures as form fields, with the method and URL chosen by the caller.
 */
class MonthlyCollectionRequest2 extends StringRequest {
    final MonthlyBloodCollectionDetails activity;
    MonthlyCollectionRequest2(MonthlyBloodCollectionDetails activity, int method, String url, Response.Listener<String> successListener, Response.ErrorListener errorListener) {
        super( method, url, successListener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("thalassemia_id", activity.prbcCode);
        params.put("mcts_id", activity.ffpCode);
        params.put("cancer_id", activity.componentCode15);
        params.put("Haemophilia_id", activity.componentCode20);
        params.put("accident_id", activity.componentCode21);
        params.put("sickle_id", activity.componentCode22);
        params.put("bbbsu_id", activity.componentCode23);
        params.put("other_id", activity.componentCode24);
        params.put("thalassemia_count",activity.thalassemiaIssueText);
        params.put("mcts_count",activity.mctsIssueText);
        params.put("cancer_count",activity.cancerIssueText);
        params.put("Haemophilia_count",activity.hemophiliaIssueText);
        params.put("accident_count",activity.accidentIssueText);
        params.put("sickle_count",activity.sickleIssueText);
        params.put("bbbsu_count",activity.otherBbIssueText);
        params.put("other_count",activity.otherIssueText);
        params.put("compid", activity.selectedComponent);
        params.put("hoscode", activity.hospitalCode);
        params.put("donationmonth", activity.titleText);


        return params;
    }


}
