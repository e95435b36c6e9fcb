/*
 * Fetches one page of blood banks for a state and district. It posts both values and a start index
 * to the state service in the background. Records are parsed on the UI thread and passed to
 * ResultCallback with the total and the start index. Unlike the nearby fetch, it never reads the
 * "dis" key, so distance stays null and the adapter hides that view. A loading indicator covers
 * the request, any failure gives an error dialog and a total of -1, and the screen is set to
 * portrait at the end.
 */
package in.cdac.mhealth.m_raktkosh.a;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;

import shared.helper.app.core.UiHelper;
import common.android.app.util.net.HttpPoster;

import in.cdac.mhealth.m_raktkosh.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class StateBloodBanksTask extends AsyncTask<String, Void, String> {

    private Activity activity;
    private ResultCallback callback;
    /**
     * Returned to the callback so the caller knows which page arrived. It stays 0 if the index
     * string fails to parse.
     */
    private int startIndex;

    public StateBloodBanksTask(Activity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        String response;

        try {
            HttpPoster poster = new HttpPoster(activity);
            HashMap<String, String> map = new HashMap<>();
            map.put("state", params[0]);
            map.put("dist", params[1]);
            map.put("start_index", params[2]);
            // Each request asks for a fixed page of 10 records.
            map.put("num_records", String.valueOf(10));
            startIndex = Integer.parseInt(params[2]);
            response = poster.post(activity.getString(R.string
                    .service_ip) + "/Blood_Bank/service/bb/nearby/state", map);

        } catch (Exception e) {
            // This plain text cannot parse as a JSON array, so onPostExecute takes its error path.
            response = "Error in Connection";
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        UiHelper.hideLoading(activity);
        ArrayList<BloodBank> bloodBanks = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(s);
            JSONObject temp;
            // Element 0 carries the total count; the records follow it
            for (int i = 1; i < array.length(); i++) {
                // A missing key makes getString throw and abandons the rest of the page. The
                // records parsed so far still reach the callback, but with a total of -1.
                temp = array.getJSONObject(i);
                BloodBank bloodBank = new BloodBank();
                bloodBank.setName(temp.getString("name"));
                bloodBank.setAddress(temp.getString("add"));
                bloodBank.setPhone(temp.getString("ph"));
                bloodBank.setEmail(temp.getString("email"));
                bloodBank.setFacilities(temp.getString("fac"));
                bloodBank.setCode(temp.getString("code"));
                bloodBank.setType(temp.getString("type"));
                bloodBank.setLatitude(temp.getString("lat"));
                bloodBank.setLongitude(temp.getString("long"));
                bloodBank.setAvailable(temp.getString("a_s"));
                bloodBank.setNotAvailable(temp.getString("n_s"));
                bloodBank.setModerate(temp.getString("m_s"));
                bloodBanks.add(bloodBank);
            }
            // An array holding only the count element gives an empty list with that total, while
            // an empty array throws here and leads to the -1 path.
            int total = array.getJSONObject(0).getInt("TOTAL");
            callback.onResult(bloodBanks, total, startIndex);
        } catch (Exception e) {
            e.printStackTrace();
            UiHelper.showErrorDialog(activity, "Error",
                    "Error in Fetching Blood Bank Details.");
            callback.onResult(bloodBanks, -1, startIndex);
        }
        // Runs on both the success and the failure path.
        activity.setRequestedOrientation(ActivityInfo
                .SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground starts.
        UiHelper.showLoading(activity);
        super.onPreExecute();
    }
}
