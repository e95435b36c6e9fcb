/*
 * Fills a Spinner with the blood component list and reports the outcome to a LookupCallback tagged
 * BLOOD_COMPONENT. The list is a fixed JSON string returned by the background step rather than
 * fetched, and params are ignored. onPreExecute shows both the shared loading indicator and a
 * ProgressDialog owned by this task. onPostExecute hides both, parses the array into ComponentItem
 * objects in the string's order, and passes them to UiHelper.populateSpinner. A parse failure
 * shows an error dialog and reports false.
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

public class ComponentTask extends AsyncTask<String, Void, String> {

    private Activity activity;
    private Spinner spinner;
    private ProgressDialog progressDialog;
    private LookupCallback listener;

    public ComponentTask(Activity activity, Spinner spinner, LookupCallback listener) {
        this.activity = activity;
        this.spinner = spinner;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        // Entries reach the spinner in exactly this order, each id paired with the name beside it.
        String json = "[{\"ID\":11,\"NAME\":\"Whole Blood\"}," +
                "{\"ID\":27,\"NAME\":\"Bombay Blood Group\"}," +
                "{\"ID\":21,\"NAME\":\"Cryo Poor Plasma\"}," +
                "{\"ID\":17,\"NAME\":\"Cryoprecipitate\"}," +
                "{\"ID\":13,\"NAME\":\"Fresh Frozen Plasma\"}," +
                "{\"ID\":12,\"NAME\":\"Packed Red Blood Cells\"}," +
                "{\"ID\":19,\"NAME\":\"Plasma\"}," +
                "{\"ID\":20,\"NAME\":\"Platelet Concentrate\"}," +
                "{\"ID\":15,\"NAME\":\"Platelet Poor Plasma\"}," +
                "{\"ID\":16,\"NAME\":\"Platelet Rich Plasma\"}," +
                "{\"ID\":28,\"NAME\":\"Sagm Packed Red Blood Cells\"}," +
                "{\"ID\":18,\"NAME\":\"Single Donor Plasma\"}," +
                "{\"ID\":14,\"NAME\":\"Single Donor Platelet\"}," +
                "{\"ID\":26,\"NAME\":\"Washed Blood Cell\"}]";

        return json;
    }

    @Override
    protected void onPostExecute(String res) {
        super.onPostExecute(res);
        UiHelper.hideLoading(activity);
        // progressDialog is created only in onPreExecute, which AsyncTask runs before this method
        // when the task is started with execute.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        try {
            JSONArray jArray = new JSONArray(res);
            ArrayList<ComponentItem> componentList = new ArrayList<>();
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject json_data = jArray.getJSONObject(i);
                // A missing ID or NAME throws before populateSpinner, so the spinner is not filled
                // at all.
                componentList.add(new ComponentItem(json_data.getInt("ID"), json_data.getString("NAME")));
            }
            UiHelper.populateSpinner(activity, componentList, spinner, R.layout.spinner_item);
            // Success is reported only after the spinner has been filled.
            listener.onResult(true, BloodSearchType.BLOOD_COMPONENT);
        } catch (Exception e) {
            e.printStackTrace();
            UiHelper.showErrorDialog(activity, "Error",
                    "Error in Fetching Blood Component");
            listener.onResult(false, BloodSearchType.BLOOD_COMPONENT);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        UiHelper.showLoading(activity);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Getting Blood Component List...");
        // Touches outside the dialog do not close it, so it stays up until onPostExecute dismisses
        // it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
}
