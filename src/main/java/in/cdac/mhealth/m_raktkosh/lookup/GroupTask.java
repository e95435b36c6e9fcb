/*
 * Fills a Spinner with blood groups from a fixed JSON string and reports the outcome to a
 * LookupCallback tagged BLOOD_GROUP. The background step ignores params and returns the string.
 * onPostExecute hides the loading indicator and this task's ProgressDialog, builds GroupItem
 * objects in order, and passes them to UiHelper.populateSpinner. A parse failure shows an error
 * dialog and reports false.
 */
package in.cdac.mhealth.m_raktkosh.lookup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Spinner;

import shared.helper.app.core.UiHelper;
import in.cdac.mhealth.m_raktkosh.R;
import in.cdac.mhealth.m_raktkosh.ViewUtils.BloodSearchType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupTask extends AsyncTask<String, Void, String> {

    private Activity activity;
    private Spinner spinner;
    private ProgressDialog progressDialog;
    private LookupCallback listener;

    public GroupTask(Activity activity, Spinner spinner, LookupCallback listener) {
        this.activity = activity;
        this.spinner = spinner;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {

        // The entry with id -1 named All comes first in the spinner, followed by the eight groups
        // in this order.
        String json = "[{\"ID\":-1,\"NAME\":\"All\"}," +
                "{\"ID\":18,\"NAME\":\"AB-Ve\"}," +
                "{\"ID\":17,\"NAME\":\"AB+Ve\"}," +
                "{\"ID\":12,\"NAME\":\"A-Ve\"}," +
                "{\"ID\":11,\"NAME\":\"A+Ve\"}," +
                "{\"ID\":14,\"NAME\":\"B-Ve\"}," +
                "{\"ID\":13,\"NAME\":\"B+Ve\"}," +
                "{\"ID\":16,\"NAME\":\"O-Ve\"}," +
                "{\"ID\":15,\"NAME\":\"O+Ve\"}]";

        return json;
    }

    @Override
    protected void onPostExecute(String res) {
        super.onPostExecute(res);
        UiHelper.hideLoading(activity);
        // progressDialog exists only once onPreExecute has run, which execute ensures before this
        // method.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        try {
            JSONArray jArray = new JSONArray(res);
            ArrayList<GroupItem> groupList = new ArrayList<>();
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject json_data = jArray.getJSONObject(i);
                // A missing ID or NAME throws before populateSpinner, so the spinner is not
                // filled.
                groupList.add(new GroupItem(json_data.getInt("ID"), json_data.getString("NAME")));
            }
            UiHelper.populateSpinner(activity, groupList, spinner, R.layout.spinner_item);
            listener.onResult(true, BloodSearchType.BLOOD_GROUP);
        } catch (Exception e) {
            e.printStackTrace();
            UiHelper.showErrorDialog(activity, "Error",
                    "Error in Fetching Blood Group");
            // Failure is reported after the error dialog is shown, with the spinner left
            // unchanged.
            listener.onResult(false, BloodSearchType.BLOOD_GROUP);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        UiHelper.showLoading(activity);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Getting Blood Group List...");
        // Touches outside the dialog do not close it, so it stays up until onPostExecute dismisses
        // it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
}
