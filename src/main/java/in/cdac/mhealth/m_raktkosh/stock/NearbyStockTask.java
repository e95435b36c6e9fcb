/*
 * Fetches one page of blood bank stock near a coordinate pair and hands the parsed banks to a
 * StockCallback. doInBackground posts the query form to the service and returns the raw reply;
 * onPostExecute, on the UI thread, builds BloodBank objects and reports the server's total, or -1
 * on any failure. onPreExecute shows a loading indicator that onPostExecute hides.
 */
package in.cdac.mhealth.m_raktkosh.stock;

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

public class NearbyStockTask extends AsyncTask<String, Void, String> {

    private Activity activity;
    private StockCallback callback;
    /**
     * Set on the background thread from the request and passed back to the callback with every
     * result, including failures.
     */
    private int startIndex;

    public NearbyStockTask(Activity activity, StockCallback callback) {
        super();
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        String result;
        try {
            HttpPoster httpPoster = new HttpPoster(activity);

            HashMap<String, String> map = new HashMap<>();
            map.put("lat", params[0]);
            map.put("long", params[1]);
            map.put("start_index", params[2]);
            // Each request asks for ten records.
            map.put("num_records", String.valueOf(10));
            map.put("bg", params[3]);
            map.put("bc", params[4]);
            // Parsed after the form is filled, so a non-numeric index ends the request in the
            // catch and startIndex stays 0.
            startIndex = Integer.parseInt(params[2]);

            result = httpPoster.post(activity.getString(R.string.service_ip) + "/Blood_Bank/service/bb/stock/nearby", map);

        } catch (Exception e) {
            e.printStackTrace();
            // This placeholder is not JSON, so onPostExecute's parse fails and the callback
            // receives -1 after an error dialog.
            result = "Error in Connection";
        }
        return result;
    }

    @Override
    protected void onPostExecute(String resultString) {
        super.onPostExecute(resultString);
        UiHelper.hideLoading(activity);

        ArrayList<BloodBank> bloodBanks = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(resultString);

            // Element 0 holds only the TOTAL count, so bank records start at index 1; e.g. a reply
            // of 4 elements yields 3 banks.
            for (int i = 1; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                BloodBank bloodBank = new BloodBank();
                bloodBank.setName(jsonObject.getString("name"));
                bloodBank.setAddress(jsonObject.getString("add"));
                bloodBank.setPhone(jsonObject.getString("ph"));
                bloodBank.setEmail(jsonObject.getString("email"));
                bloodBank.setAvailable(jsonObject.getString("available"));
                bloodBank.setNotAvailable(jsonObject.getString("not_available"));
                bloodBank.setModerate(jsonObject.getString("moderate"));
                bloodBank.setDistance(jsonObject.getString("dis"));
                bloodBank.setLatitude(jsonObject.getString("lat"));
                bloodBank.setLongitude(jsonObject.getString("long"));
                bloodBank.setType(jsonObject.getString("type"));
                bloodBank.setLastUpdated(jsonObject.getString("lastUpdate"));
                // The city, fax, mobile and zone fields of BloodBank carry the current status and
                // the three with-quantity strings.
                bloodBank.setCity(jsonObject.getString("currentStatus"));

                bloodBank.setFax(jsonObject.getString("not_available_WithQty"));
                bloodBank.setMobile(jsonObject.getString("moderate_WithQty"));
                bloodBank.setZone(jsonObject.getString("available_WithQty"));

                bloodBanks.add(bloodBank);

            }

            int total = jsonArray.getJSONObject(0).getInt("TOTAL");
            callback.onStockChanged(bloodBanks, total, startIndex);

        } catch (Exception e) {
            e.printStackTrace();
            UiHelper.showErrorDialog(activity, "Error",
                    "Error in Fetching Blood Bank Stock Details.");
            // Banks parsed before the failure are still passed, with -1 as the total.
            callback.onStockChanged(bloodBanks, -1, startIndex);
        }

        // This runs after both success and failure.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    @Override
    protected void onPreExecute() {
        UiHelper.showLoading(activity);
        super.onPreExecute();
    }

}
