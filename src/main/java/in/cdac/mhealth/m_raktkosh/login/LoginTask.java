/*
 * Runs the server login off the UI thread. onPreExecute shows a spinner, doInBackground posts user
 * and pass to the URL, and onPostExecute parses the JSON reply and calls openServices. A reply
 * with isValid "1" saves the hospital details and credentials locally and opens the services
 * screen, which later lets LoginClickListener log in from SQLite.
 */
package in.cdac.mhealth.m_raktkosh.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import shared.helper.app.core.UiHelper;
import common.android.app.util.net.HttpPoster;

import in.cdac.mhealth.m_raktkosh.services.ServicesActivity;
import in.cdac.mhealth.m_raktkosh.services.StockDatabaseHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginTask extends AsyncTask<String, Void, String> {
    private FragmentActivity activity;
    private ProgressDialog progressDialog;
    private String isValid;
    private int hospitalCode;
    private String hospitalName;
    private int hospitalId;
    private String latitude;
    private String longitude;
    private String user;
    private String pass;

    public LoginTask(FragmentActivity activity) {
        this.activity = activity;
    }

    // automatically done on worker thread (separate from UI thread)
    @Override
    protected String doInBackground(String... args) {
        // This text is returned unchanged when the post throws. It is not JSON, so onPostExecute
        // then shows the login error dialog.
        String result = "Error in Connection";
        try {
            HttpPoster httpPoster = new HttpPoster(activity);

            HashMap<String, String> data = new HashMap<String, String>();
            data.put("user", args[1]);
            data.put("pass", args[2]);

            // Kept for openServices, which stores them with the hospital row.
            this.user = args[1];
            this.pass = args[2];

            result = httpPoster.post(args[0], data);
        } catch (Exception e) {
            return result;
        }

        return result;
    }

    public void openServices() {
        if (isValid.equals("1")) {
            StockDatabaseHelper stockDatabaseHelper = new StockDatabaseHelper(activity);
            // pass is the hash received in args[2], so the stored credential matches what
            // validateCredentials is given later.
            stockDatabaseHelper.insertHospital(hospitalCode, hospitalId, hospitalName, user, pass, isValid, latitude, longitude);
            stockDatabaseHelper.setLogFlag("1");
            Intent intent = new Intent(activity, ServicesActivity.class);
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "Invalid Login or password..", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        UiHelper.hideLoading(activity);
        // progressDialog is created in onPreExecute, which runs before this method. The reply is
        // parsed only while the spinner is still showing, so a spinner dismissed earlier drops the
        // result.
        if (progressDialog.isShowing()) {
            try {
                JSONObject jObject = new JSONObject(result);
                isValid = jObject.getString("isValid");
                // h_code and hospitalID arrive as strings. A missing key or a non-numeric value
                // throws and reaches the outer catch, which shows "Error in login".
                hospitalCode = Integer.parseInt(jObject.getString("h_code"));
                hospitalName = jObject.getString("hospitalName");
                hospitalId = Integer.parseInt(jObject.getString("hospitalID"));
                try {
                    // lat and long are optional, and a missing key yields "NA" instead of failing
                    // the login.
                    latitude = jObject.getString("lat");
                } catch (JSONException e) {
                    latitude = "NA";
                }
                try {
                    longitude = jObject.getString("long");
                } catch (JSONException e) {
                    longitude = "NA";
                }
                openServices();
            } catch (Exception e) {
                e.printStackTrace();
                UiHelper.showErrorDialog(activity, "Error", "Error in login");
            }
        }
        progressDialog.dismiss();
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        UiHelper.showLoading(activity);

        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("validating username & password...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
}
