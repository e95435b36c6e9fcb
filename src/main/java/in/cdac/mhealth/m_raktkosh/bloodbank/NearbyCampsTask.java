/*
 * Fetches one page of up to 10 blood donation camps near a latitude and longitude by POST to the
 * service. It turns the JSON reply into BloodBank objects for a CampListener. execute takes
 * latitude, longitude and start index as strings, and the start index is kept in a field to be
 * handed back with the results. The reply's first element holds the total count and the rest are
 * camps. A loading indicator covers the request, and on any failure the listener still runs, with
 * -1 as the total.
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

public class NearbyCampsTask extends AsyncTask<String, Void, String> {

    private Activity activity;
    private CampListener listener;
    private int startIndex;

    public NearbyCampsTask(Activity activity, CampListener campListener) {
        this.activity = activity;
        listener = campListener;
    }

    @Override
    protected String doInBackground(String... params) {
        String res;
        try {
            HttpPoster poster = new HttpPoster(activity);
            HashMap<String,String> data = new HashMap<>();
            data.put("lat", params[0]);
            data.put("long", params[1]);
            data.put("start_index", params[2]);
            data.put("num_records", String.valueOf(10));
            startIndex = Integer.parseInt(params[2]);
            res = poster.post(activity.getString(R.string.service_ip) + "/Blood_Bank/service/bb/camp/nearby", data);

        } catch (Exception e) {
            e.printStackTrace();
            // This text is not JSON, so onPostExecute fails to parse it and takes its error path.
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
                // Example: a reply of three elements gives two camps, read from indexes 1 and 2. A
                // missing key throws and ends the loop.
                JSONObject obj = array.getJSONObject(i);
                BloodBank bb = new BloodBank();
                bb.setName(obj.getString("name"));
                bb.setAddress(obj.getString("venue"));
                bb.setPhone(obj.getString("ph"));
                bb.setState(obj.getString("conducted_by"));
                bb.setDistrict(obj.getString("organized_by"));
                bb.setPincode(obj.getString("time"));
                bb.setWebsite(obj.getString("dt"));
                bb.setLatitude(obj.getString("lat"));
                bb.setLongitude(obj.getString("long"));
                bb.setDistance(obj.getString("dis"));
                camps.add(bb);
            }
            // The total is read after the loop, so an empty array or a first element without TOTAL
            // fails here. The catch then passes on whatever list was already built.
            int count = array.getJSONObject(0).getInt("TOTAL");
            listener.onCampsLoaded(camps,count, startIndex);

        } catch (Exception e) {
            e.printStackTrace();
            UiHelper.showErrorDialog(activity, "Error",
                    "Error in Fetching Blood Bank Camp Details.");
            // The listener is called on failure too, with the camps parsed before the error
            // (possibly none) and -1 as the total.
            listener.onCampsLoaded(camps,-1, startIndex);
        }
        // Runs after both the success and error branches.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onPreExecute() {
        UiHelper.showLoading(activity);
        super.onPreExecute();
    }
}
