/*
 * Loads the state list into a spinner, reusing a cached copy when the reply says it is unchanged.
 * onPreExecute blocks touches and shows a progress dialog, and doInBackground posts the hash of
 * the cached JSON. onPostExecute lifts the block, stores the fresh array or reads the cached one,
 * and fills the spinner behind a placeholder. It then restores a saved position and finally
 * signals the waiting screen's handler. progressDialog is created in onPreExecute and dismissed in
 * onPostExecute, so each instance must go through both in that order.
 */
package in.cdac.mhealth.m_raktkosh.lookup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Spinner;

import shared.helper.app.core.UiHelper;
import common.android.app.util.net.HttpPoster;
import in.cdac.mhealth.m_raktkosh.NearbyBloodBankFragment;
import in.cdac.mhealth.m_raktkosh.R;
import in.cdac.mhealth.m_raktkosh.bloodbank.BloodBankFragment;
import in.cdac.mhealth.m_raktkosh.stock.BloodBankStockFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * params[0] is the endpoint URL. The state list is cached under "saved_state_data", as
 * DistrictTask caches districts. The calling screen waits in a nested Looper.loop() that only a
 * thrown RuntimeException ends, so when the list is in (or has failed) a message is sent to the
 * screen's handler, which throws.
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
            // Sends the String.hashCode of the cached JSON text, or -1 when the cache is empty.
            // onPostExecute then follows the reply's "hashed" flag to decide whether to use the
            // fresh array or the cache.
            data.put("hash", String.valueOf(!jsonStr.equals("") ? jsonStr.hashCode() : -1));
            res = poster.post(params[0], data);
        } catch (Exception e) {
            // This text is not JSON, so parsing it in onPostExecute throws and shows the error
            // dialog. The waiting handler is still signalled afterwards.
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
            // A "hashed" value of 0 means a new "value" array arrived, and it replaces the cache.
            // Any other value reuses the cache. If the cache is empty in that branch, new
            // JSONArray("") throws and the error dialog appears.
            if (mainObj.getInt("hashed") == 0) {
                jArray = mainObj.getJSONArray("value");
                settings.edit().putString(CACHE, jArray.toString()).commit();
            } else {
                jArray = new JSONArray(settings.getString(CACHE, ""));
            }
            ArrayList<StateItem> stateList = new ArrayList<>();
            // The placeholder with id -1 takes index 0, so the server's states sit at positions 1
            // to n.
            stateList.add(new StateItem(-1, "Select State"));
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject json_data = jArray.getJSONObject(i);
                stateList.add(new StateItem(json_data.getInt("ID"), json_data.getString("NAME")));
            }
            UiHelper.populateSpinner(activity, stateList, spinner, R.layout.spinner_item);
            // The saved position is applied only when it is nonzero and within range. For example,
            // 5 with three states (size 4) is ignored, and the placeholder stays selected.
            int position = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("stateposition", 0);
            if (position != 0 && position < stateList.size())
                spinner.setSelection(position);
        } catch (Exception e) {
            e.printStackTrace();
            UiHelper.showErrorDialog(activity, "Error", "Error in Fetching State");
        }
        // This runs after both success and failure, so the waiting screen is released whenever a
        // matching handler is found.
        Handler waiting = callersHandler();
        if (waiting != null) {
            waiting.sendEmptyMessage(0);
        }
    }

    /** The handler of the screen whose view holds the spinner; the two stock screens share one. */
    private Handler callersHandler() {
        // Assumes the activity is a FragmentActivity. The == test requires the found view to be
        // this exact spinner instance, not just one with the same id.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            View root = fragment.getView();
            if (root != null && root.findViewById(spinner.getId()) == spinner) {
                if (fragment instanceof NearbyBloodBankFragment) {
                    return NearbyBloodBankFragment.refreshHandler;
                }
                if (fragment instanceof BloodBankFragment) {
                    return BloodBankFragment.mainHandler;
                }
                // Any matching fragment other than the two checked above gets the stock search
                // handler.
                return BloodBankStockFragment.searchHandler;
            }
        }
        // When no fragment's view holds the spinner, for instance after its view is gone, no
        // message is sent.
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Touches stay blocked until onPostExecute calls hideLoading.
        UiHelper.showLoading(activity);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Getting State List...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
}
