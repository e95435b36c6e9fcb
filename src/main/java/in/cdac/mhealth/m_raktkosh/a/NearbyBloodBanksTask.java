/*
 * Fetches one page of blood banks near a coordinate. Off the main thread it posts the latitude,
 * the longitude and a start index to the nearby service. On the UI thread it parses the JSON reply
 * into BloodBank records and passes them to ResultCallback along with the total and the start
 * index. A loading indicator covers the request, and the screen is set to portrait afterwards. Any
 * failure, including the connection error text, ends in an error dialog and a callback whose total
 * is -1.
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

public class NearbyBloodBanksTask extends AsyncTask<String, Void, String> {

    private Activity activity;
    private ResultCallback callback;
    /**
     * Returned to the callback so the caller knows which page arrived. It stays 0 if the index
     * string fails to parse.
     */
    private int startIndex;

    public NearbyBloodBanksTask(Activity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        String response;

        try {
            HttpPoster poster = new HttpPoster(activity);
            HashMap<String, String> map = new HashMap<>();
            map.put("lat", params[0]);
            map.put("long", params[1]);
            map.put("start_index", params[2]);
            // Each request asks for a fixed page of 10 records.
            map.put("num_records", String.valueOf(10));
            startIndex = Integer.parseInt(params[2]);
            // The address is the service_ip string resource plus the service path, and the
            // poster's reply text is returned unchanged.
            response = poster.post(activity.getString(R.string
                    .service_ip) + "/Blood_Bank/service/bb/nearby", map);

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
                // getString throws when a key is missing, which abandons the rest of the page. The
                // records parsed so far still reach the callback, but with a total of -1.
                temp = array.getJSONObject(i);
                BloodBank bloodBank = new BloodBank();
                bloodBank.setName(temp.getString("name"));
                bloodBank.setAddress(temp.getString("add"));
                bloodBank.setPhone(temp.getString("ph"));
                bloodBank.setEmail(temp.getString("email"));
                bloodBank.setFacilities(temp.getString("fac"));
                bloodBank.setDistance(temp.getString("dis"));
                bloodBank.setCode(temp.getString("code"));
                bloodBank.setType(temp.getString("type"));
                bloodBank.setLatitude(temp.getString("lat"));
                bloodBank.setLongitude(temp.getString("long"));
                bloodBank.setAvailable(temp.getString("a_s"));
                bloodBank.setNotAvailable(temp.getString("n_s"));
                bloodBank.setModerate(temp.getString("m_s"));
                bloodBanks.add(bloodBank);
            }
            // Read after the loop. An array holding only the count element gives an empty list
            // with that total. An empty array makes this call throw, which leads to the -1 path.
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
