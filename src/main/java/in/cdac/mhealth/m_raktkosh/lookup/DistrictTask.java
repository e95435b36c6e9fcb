/*
 * Loads one state's district list into a Spinner, keeping a copy per state in default
 * SharedPreferences so the server can skip resending an unchanged list. execute takes the service
 * URL and the state code. The background step posts the state with a hash of the cached list.
 * onPostExecute then either stores the fresh list from the reply or parses the cached one. The
 * result becomes DistrictItem objects in the spinner, a saved district position is restored when
 * it fits, and failures only show an error dialog.
 */
package in.cdac.mhealth.m_raktkosh.lookup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Spinner;

import shared.helper.app.core.UiHelper;
import common.android.app.util.net.HttpPoster;
import in.cdac.mhealth.m_raktkosh.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DistrictTask extends AsyncTask<String, Void, String> {

    private Activity activity;
    private Spinner spinner;
    private ProgressDialog progressDialog;
    /**
     * Set in the background step and read in onPostExecute, so both steps use the cache key for
     * the same state.
     */
    private String stateCode;

    public DistrictTask(Activity activity, Spinner spinner) {
        this.activity = activity;
        this.spinner = spinner;
    }

    @Override
    protected String doInBackground(String... params) {
        String res;
        try {
            HttpPoster poster = new HttpPoster(activity);
            HashMap<String,String> data = new HashMap<>();
            // params[0] is the URL and params[1] the state code. A shorter array throws and ends
            // as a connection error.
            data.put("state", params[1]);
            stateCode = params[1];
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
            String jsonStr = settings.getString("saved_district_data" + params[1], "");
            // hash of the cached list lets the server answer "unchanged"; -1 means nothing cached
            data.put("hash", String.valueOf(!jsonStr.equals("") ? jsonStr.hashCode(): -1));
            res = poster.post(params[0], data);
        } catch (Exception e) {
            // The error text fails JSON parsing in onPostExecute, which then shows the dialog.
            res = "Error in Connection";
        }
        return res;
    }

    @Override
    protected void onPostExecute(String res) {
        super.onPostExecute(res);
        UiHelper.hideLoading(activity);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        try {
            JSONObject mainObj = new JSONObject(res);
            JSONArray jArray;
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
            // A hashed value of 0 means the reply carries the list in "value", which replaces this
            // state's cache. Any other value means the cached copy is used.
            if (mainObj.getInt("hashed") == 0) {
                jArray = mainObj.getJSONArray("value");
                SharedPreferences.Editor editor = settings.edit();
                // The list is stored as JSONArray.toString(), so the next request hashes this
                // re-serialized text. Example: state code "5" uses the key "saved_district_data5".
                editor.putString("saved_district_data" + stateCode, jArray.toString());
                // commit writes synchronously, so the cache is saved before the list is built.
                editor.commit();
            } else {
                String jsonStr = settings.getString("saved_district_data" + stateCode, "");
                // If nothing is cached for this state, the empty string fails to parse and the
                // error dialog is shown.
                jArray = new JSONArray(jsonStr);
            }
            ArrayList<DistrictItem> districtList = new ArrayList<>();
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject json_data = jArray.getJSONObject(i);
                // A missing ID or NAME throws before populateSpinner, leaving the spinner as it
                // was.
                districtList.add(new DistrictItem(json_data.getInt("ID"), json_data.getString("NAME")));
            }
            UiHelper.populateSpinner(activity, districtList, spinner, R.layout.spinner_item);
            // Restores the district position saved in "MyPrefs" where this state's list holds it.
            // Position 0 is skipped because it is already the first item.
            int position = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("districtposition", 0);
            if (position != 0 && position < districtList.size())
                spinner.setSelection(position);
        } catch (Exception e) {
            e.printStackTrace();
            UiHelper.showErrorDialog(activity, "Error",
                    "Error in Fetching District");
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        UiHelper.showLoading(activity);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Getting District List...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
}
