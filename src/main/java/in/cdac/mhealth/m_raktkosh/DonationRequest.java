/*
 * Builds the form body for the monthly donation card from the fields of the details screen, read
 * when Volley builds the request.
 */
package in.cdac.mhealth.m_raktkosh;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The donation card's body, for its save and its update: the counts by route and sex and by blood
 * group, under the keys the month's look-up returns them by.
 */
class DonationRequest extends StringRequest {

    final MonthlyBloodCollectionDetails activity;

    DonationRequest(MonthlyBloodCollectionDetails activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        // Each value is the screen's current text, sent as it is; the male, female and blood-group
        // totals are not computed or checked here, so they only match the counts if the screen
        // keeps them matching.
        Map<String, String> params = new HashMap<>();
        params.put("volmale", activity.volunteerMaleText);
        params.put("volfemale", activity.volunteerFemaleText);
        params.put("repmale", activity.replacementMaleText);
        params.put("repfemale", activity.replacementFemaleText);
        params.put("campmale", activity.campMaleText);
        params.put("campfemale", activity.campFemaleText);
        params.put("campbctvmale", activity.bctvMaleText);
        params.put("campbctvfemale", activity.bctvFemaleText);
        params.put("maletotal", activity.maleUnitsText);
        params.put("femaletotal", activity.femaleUnitsText);
        params.put("apos", activity.aPosText);
        params.put("aneg", activity.aNegText);
        params.put("bpos", activity.bPosText);
        params.put("bneg", activity.bNegText);
        params.put("abpos", activity.abPosText);
        params.put("abneg", activity.abNegText);
        params.put("opos", activity.oPosText);
        params.put("oneg", activity.oNegText);
        params.put("oh", activity.oBombayText);
        params.put("bgtotal", activity.totalUnitsText);
        // hoscode and donationmonth tell the server which hospital and which month the counts
        // belong to.
        params.put("hoscode", activity.hospitalCode);
        params.put("donationmonth", activity.titleText);
        return params;
    }
}
