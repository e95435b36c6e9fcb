/*
 * Uploads stock data to a server off the UI thread. execute takes the URL and the payload,
 * doInBackground posts the payload as the "dataString" field, and onPostExecute parses the JSON
 * reply. A "status" of "1" sets stockMgmtActivity's sync status and flag to "2" and its date text
 * to "3", and locks the screen to portrait. Any other outcome leaves those as the last save set
 * them. A spinner dialog and the UiHelper loading indicator cover the call from onPreExecute until
 * the reply arrives.
 */
package in.cdac.mhealth.m_raktkosh.services;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONObject;

import shared.helper.app.core.UiHelper;
import common.android.app.util.net.HttpPoster;

public class SyncDataTask extends AsyncTask<String, Void, String> {
    private stockMgmtActivity activity;
    private String syncStatus, dateToReturn;
    private ProgressDialog progress;

    public SyncDataTask(stockMgmtActivity activity) {
        this.activity = activity;
    }

    private void showSyncResult() {
        if ("1".equals(syncStatus)) {
            Toast toast = Toast.makeText(activity, "Data successfully synced with the server", Toast.LENGTH_SHORT);
            toast.show();
            activity.updateSyncStatus("2");
            activity.setSyncFlag("2");
            activity.updateDateText("3");
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected String doInBackground(String... strings) {
        String result;
        try {
            HttpPoster httpPoster = new HttpPoster(activity);
            HashMap<String, String> params = new HashMap<>();
            params.put("dataString", strings[1]);
            // Any failure here, including being given fewer than two arguments, becomes "Error in
            // Connection". That text is not JSON, so onPostExecute ends in its error dialog.
            result = httpPoster.post(strings[0], params);
        } catch (Exception e) {
            e.printStackTrace();
            result = "Error in Connection";
        }

        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        UiHelper.hideLoading(activity);
        // The reply is read even when Back has closed the progress dialog: the server may
        // already hold the rows, which must then be marked as synced.
        try {
            JSONObject serverReturnedJson = new JSONObject(result);
            // If parsing fails before this line, syncStatus keeps its earlier value, null on a new
            // task, and showSyncResult does nothing.
            syncStatus = serverReturnedJson.getString("status");
            System.out.println("status:" + syncStatus);
            dateToReturn = serverReturnedJson.getString("datetoreturn");
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Exception e:" + e);
            UiHelper.showErrorDialog(activity, "Error", "Error in login");

        }

        showSyncResult();
        if (progress.isShowing()) {
            progress.dismiss();
        }
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        UiHelper.showLoading(activity);
        progress = new ProgressDialog(activity);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage("Please wait syncing data with the server is in process");
        progress.setCanceledOnTouchOutside(false);
        progress.show();

    }
}
