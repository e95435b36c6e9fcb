package in.cdac.mhealth.m_raktkosh.lookup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.Spinner;

import shared.helper.app.core.UiHelper;
import common.android.app.util.net.HttpPoster;
import in.cdac.mhealth.m_raktkosh.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * params[0] is the endpoint URL. The state list is cached under "saved_state_data", as
 * DistrictTask caches districts. The callers wait in a nested Looper.loop() that only a thrown
 * RuntimeException ends, so when the list is in (or has failed) a message is sent to a handler
 * that throws.
 */
public class StateListTask extends AsyncTask<String, Void, String> {

    private static final String CACHE = "saved_state_data";

    private Activity activity;
    private Spinner spinner;
    private ProgressDialog progressDialog;

    public StateListTask(Activity activity, Spinner spinner) {
        this.activity = activity;
        this.spinner = spinner;
    }

    @Override
    protected String doInBackground(String... params) {
        String res;
        try {
            HttpPoster poster = new HttpPoster(activity);
            HashMap<String, String> data = new HashMap<>();
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
            String jsonStr = settings.getString(CACHE, "");
            data.put("hash", String.valueOf(!jsonStr.equals("") ? jsonStr.hashCode() : -1));
            res = poster.post(params[0], data);
        } catch (Exception e) {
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
            if (mainObj.getInt("hashed") == 0) {
                jArray = mainObj.getJSONArray("value");
                settings.edit().putString(CACHE, jArray.toString()).commit();
            } else {
                jArray = new JSONArray(settings.getString(CACHE, ""));
            }
            ArrayList<StateItem> stateList = new ArrayList<>();
            stateList.add(new StateItem(-1, "Select State"));
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject json_data = jArray.getJSONObject(i);
                stateList.add(new StateItem(json_data.getInt("ID"), json_data.getString("NAME")));
            }
            UiHelper.populateSpinner(activity, stateList, spinner, R.layout.spinner_item);
            int position = activity.getSharedPreferences("MyPrefs", 0).getInt("stateposition", 0);
            if (position != 0 && position < stateList.size())
                spinner.setSelection(position);
        } catch (Exception e) {
            e.printStackTrace();
            UiHelper.showErrorDialog(activity, "Error", "Error in Fetching State");
        }
        new WaitEnder().sendEmptyMessage(0);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        UiHelper.showLoading(activity);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Getting State List...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /** Throws on the main thread, which ends the caller's nested Looper.loop(). */
    static class WaitEnder extends Handler {
        WaitEnder() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            throw new RuntimeException("state list done");
        }
    }
}
