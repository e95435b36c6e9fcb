/*
 * Fetches one page of up to 10 blood donation camps for a state and district by POST to the
 * service. It turns the JSON reply into BloodBank objects for a CampListener. execute takes state,
 * district and start index as strings, and the start index is kept in a field to be handed back
 * with the results. Element 0 of the reply holds the total and the rest are camps. A loading
 * indicator covers the request, and on failure the listener gets -1 as the total.
 */
package in.cdac.mhealth.m_raktkosh.bloodbank;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;

import shared.helper.app.core.UiHelper;
import common.android.app.util.net.HttpPoster;
import in.cdac.mhealth.m_raktkosh.R;
import in.cdac.mhealth.m_raktkosh.a.BloodBank;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class StateCampsTask extends AsyncTask<String, Void, String> {

    private Activity activity;
    private CampListener listener;
    private int startIndex;

    public StateCampsTask(Activity activity, CampListener campListener) {
        this.activity = activity;
        listener = campListener;
    }

    @Override
    protected String doInBackground(String... params) {
        String res;
        try {
            HttpPoster poster = new HttpPoster(activity);
            HashMap<String,String> data = new HashMap<>();
            data.put("state", params[0]);
            data.put("dist", params[1]);
            data.put("start_index", params[2]);
            data.put("num_records", String.valueOf(10));
            startIndex = Integer.parseInt(params[2]);
            res = poster.post(activity.getString(R.string.service_ip) + "/Blood_Bank/service/bb/camp/nearby/state", data);

        } catch (Exception e) {
            e.printStackTrace();
            // This text is not JSON, so onPostExecute takes its error path.
            res = "Error in Connection";
        }
        return res;
    }

    @Override
    protected void onPostExecute(String res) {
        super.onPostExecute(res);
        UiHelper.hideLoading(activity);
        ArrayList<BloodBank> camps = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(res);

            // element 0 carries the total record count, camps follow
            for(int i=1;i<array.length();i++) {
                // Unlike the nearby task, no latitude, longitude or distance is read here, so this
                // task never sets those fields on the camp. A missing key throws and ends the
                // loop.
                JSONObject obj = array.getJSONObject(i);
                BloodBank bb = new BloodBank();
                bb.setName(obj.getString("name"));
                bb.setAddress(obj.getString("venue"));
                bb.setPhone(obj.getString("ph"));
                bb.setState(obj.getString("conducted_by"));
                bb.setDistrict(obj.getString("organized_by"));
                bb.setPincode(obj.getString("time"));
                bb.setWebsite(obj.getString("dt"));
                camps.add(bb);
            }
            // The total is read after the loop, so an empty array or a missing TOTAL fails here
            // and the catch receives the camps already built.
            int count = array.getJSONObject(0).getInt("TOTAL");
            listener.onCampsLoaded(camps,count, startIndex);

        } catch (Exception e) {
            e.printStackTrace();
            UiHelper.showErrorDialog(activity, "Error",
                    "Error in Fetching Blood Bank Camp Details.");
            // The listener is called on failure too, with any camps parsed before the error and -1
            // as the total.
            listener.onCampsLoaded(camps,-1, startIndex);
        }
        // Runs after both branches.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onPreExecute() {
        UiHelper.showLoading(activity);
        super.onPreExecute();
    }
}
