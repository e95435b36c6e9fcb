/*
 * Builds a Volley string request whose form body carries the monthly blood-issue figures held on a
 * MonthlyBloodCollectionDetails screen. The request keeps a reference to that screen rather than
 * copying values, and Volley calls getParams when it builds the body, so the values sent are
 * whatever the screen's fields hold at that moment.
 */
package in.cdac.mhealth.m_raktkosh;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class IssueRequest extends StringRequest {
    final MonthlyBloodCollectionDetails activity;
    IssueRequest(MonthlyBloodCollectionDetails activity, int method, String url, Response.Listener<String> successListener, Response.ErrorListener errorListener) {
        super( method, url, successListener, errorListener);
        this.activity = activity;
    }

    /**
     * Each category sends an id field and a count field under matching key prefixes, e.g.
     * thalassemia_id with thalassemiaId and thalassemia_count with thalassemiaIssueText; note
     * bbbsu_count takes otherBbIssueText. The last three keys tie the figures to a component, a
     * hospital code and the month title.
     */
    @Override
    protected Map<String, String> getParams(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("thalassemia_id", activity.thalassemiaId);
        params.put("mcts_id", activity.mctsId);
        params.put("cancer_id", activity.cancerId);
        params.put("Haemophilia_id", activity.haemophiliaId);
        params.put("accident_id", activity.accidentId);
        params.put("sickle_id", activity.sickleId);
        params.put("bbbsu_id", activity.bbbsuId);
        params.put("other_id", activity.otherId);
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
