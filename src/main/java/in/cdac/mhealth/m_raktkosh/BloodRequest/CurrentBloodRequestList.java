/*
 * Screen listing the user's current blood requests, fetched by mobile number. onCreate reads the
 * number from UserInfoStore and, when a network is available, binds an ArrayAdapter over
 * requestLines and starts CurrentRequestsFetchTask with the GET URL. displayRequests turns a JSON
 * array reply into one multi-line row per request and refreshes the adapter, so it needs the
 * adapter bound first. With no network, a snackbar offers a retry through RetryClickListener.
 */
package in.cdac.mhealth.m_raktkosh.BloodRequest;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import in.cdac.mhealth.m_raktkosh.R;
import in.cdac.mhealth.m_raktkosh.lookup.UserInfoStore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrentBloodRequestList extends AppCompatActivity {

    /**
     * The last reply passed to displayRequests; parseJSON only checks it for null.
     */
    String responseJson;
    JSONArray requestsArray;

    ListView listView;
    ArrayAdapter<String> adapter;
    /**
     * Backing list of the adapter; rows are only appended, never cleared, so each call to
     * displayRequests adds to what is already shown.
     */
    ArrayList<String> requestLines = new ArrayList<>();

    private String mobileNumber;

    /**
     * Parses the reply as a JSON array with one object per request. Each key is read in its own
     * try, so a missing key becomes NA and does not drop the request. Only a reply that is not an
     * array, or an element that is not an object, reaches the outer catch; that stops the loop but
     * keeps the rows added so far.
     */
    public void displayRequests(String response) {
        this.responseJson = response;

        try {
            // A null reply does nothing: no rows and no message.
            if (responseJson != null) {
                this.requestsArray = new JSONArray(responseJson);

                for (int i = 0; i < requestsArray.length(); i++) {
                    JSONObject requestObject = requestsArray.getJSONObject(i);
                    String dateRequested;
                    String patientName;
                    String bloodGroupName;
                    String bloodComponentName;
                    String bloodBankName;
                    String hospitalName;
                    String requestStatus;
                    String issuedDate;
                    String crossMatchDate;
                    String sampleAccpetDate;
                    String cancelDate;
                    String autoCancelDate;
                    String reqno;
                    String bbAddress;
                    String bbHelpline;

                    try {
                        // A missing key throws JSONException, which is caught here as NA; every
                        // field below follows the same pattern.
                        dateRequested = requestObject.getString("requesteddate");
                    } catch (JSONException je) {
                        dateRequested = "NA";
                    }
                    try {
                        patientName = requestObject.getString("patientname");
                    } catch (JSONException je) {
                        patientName = "NA";
                    }

                    try {
                        bloodGroupName = requestObject.getString("bloodgroupname");
                    } catch (JSONException je) {
                        bloodGroupName = "NA";
                    }

                    try {
                        bloodComponentName = requestObject.getString("componentname");
                    } catch (JSONException je) {
                        bloodComponentName = "NA";
                    }

                    try {
                        bloodBankName = requestObject.getString("bloodbankname");
                    } catch (JSONException je) {
                        bloodBankName = "NA";
                    }
                    try {
                        hospitalName = requestObject.getString("hospitalname");
                    } catch (JSONException je) {
                        hospitalName = "NA";
                    }
                    try {
                        requestStatus = requestObject.getString("status");
                    } catch (JSONException je) {
                        requestStatus = "NA";
                    }
                    try {
                        issuedDate = requestObject.getString("issueddate");
                    } catch (JSONException je) {
                        issuedDate = "NA";
                    }
                    try {
                        crossMatchDate = requestObject.getString("crossmatchdate");
                    } catch (JSONException je) {
                        crossMatchDate = "NA";
                    }
                    try {
                        // The key is sampleaccptdate, spelled differently from the variable; only
                        // the key string has to match the reply.
                        sampleAccpetDate = requestObject.getString("sampleaccptdate");
                    } catch (JSONException je) {
                        sampleAccpetDate = "NA";
                    }
                    try {
                        cancelDate = requestObject.getString("canceldate");
                    } catch (JSONException je) {
                        cancelDate = "NA";
                    }
                    try {
                        autoCancelDate = requestObject.getString("autocanceldate");
                    } catch (JSONException je) {
                        autoCancelDate = "NA";
                    }
                    try {
                        // The confirmation number from reqconfirmno heads each row.
                        reqno = requestObject.getString("reqconfirmno");
                    } catch (JSONException je) {
                        reqno = "NA";
                    }
                    try {
                        bbAddress = requestObject.getString("bbaddress");
                    } catch (JSONException je) {
                        bbAddress = "NA";
                    }
                    try {
                        bbHelpline = requestObject.getString("bbhelpline");
                    } catch (JSONException je) {
                        bbHelpline = "NA";
                    }
                    // One adapter row per request, with the fields in this fixed order and
                    // separated by newlines; a reply of two objects adds two rows.
                    requestLines.add("Request Confirmation No: " + reqno + "\nRequested Date: " + dateRequested + "\nPatient Name: " + patientName + "\nBlood Group: " +
                            bloodGroupName + "\nBlood Component: " + bloodComponentName + "\nBlood Bank: " + bloodBankName + "\nBB Address: " + bbAddress + "\nBB " +
                            "Helpline " + "No: " + bbHelpline + "\nHospital Name: " + hospitalName + "\nStatus: " + requestStatus + "\nSample Accepted Date: " +
                            sampleAccpetDate + "\nCross-matched Date: " + crossMatchDate + "\nIssued Date: " + issuedDate + "\nCancel Date: " + cancelDate + "\nAuto-Cancel " +
                            "Date: " + autoCancelDate);
                }

                // Logs every row held, including rows from earlier calls.
                for (String line : requestLines) {
                    Log.i("LIST", line);
                }
                // The rows were added to the backing list directly, so the list view redraws only
                // after this notify.
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException je) {
            // Parse errors are only logged; the user sees whatever rows were added before the
            // failure.
            Log.e("JSONException:", je.toString());
            je.printStackTrace();
        }
    }

    /**
     * Returns true when the active network is connected or still connecting, so a network that is
     * only connecting counts as available.
     */
    boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context
                .CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no active network, and that case returns
        // false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currentbloodreqlist);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        UserInfoStore store = new UserInfoStore(this);
        // The stored number becomes the mobilenumber query parameter of the fetch URL.
        mobileNumber = store.getMobileNo();

        if (isNetworkAvailable()) {
            // The adapter wraps requestLines itself, so later appends show after
            // notifyDataSetChanged. The adapter and list view are set up only when online.
            adapter = new ArrayAdapter<>(this, R.layout.currentbloodrequestlistlayout, requestLines);
            listView = (ListView) findViewById(R.id.currentbloodrequestlist);
            // Assign adapter to ListView
            listView.setAdapter(adapter);

            // Hit API to fetch current requests live
            String urlToFetch = getString(R.string.service_ip) + "/Blood_Bank/service/eRaktkoshMobileAPI/getAppCurrentReqGET?mobilenumber=" + mobileNumber;
            // The task takes the URL as its single parameter.
            AsyncTask<String, Void, String> fetchRequests = new CurrentRequestsFetchTask(this);
            // The list fills in when the fetch task finishes; onCreate does not wait for it.
            fetchRequests.execute(urlToFetch);
        } else {
            // Offline, neither the adapter nor the list is bound, and no fetch starts.
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "No internet connection.", Snackbar.LENGTH_SHORT);
            // Overrides the LENGTH_SHORT passed to make.
            snackbar.setDuration(6000); // 6 seconds
            snackbar.setActionTextColor(ContextCompat.getColor(getApplicationContext(), R.color.ColorPrimary));
            // The try-again action recreates the activity, so this whole onCreate runs again.
            snackbar.setAction(R.string.try_again, new RetryClickListener(this));
            snackbar.show();
        }
    }

    /**
     * A view click handler that parses nothing; it only warns while displayRequests has not yet
     * received a reply.
     */
    public void parseJSON(View view) {
        if (responseJson == null) {
            Toast.makeText(getApplicationContext(), "JSON NOT FETCHED", Toast.LENGTH_LONG).show();
        }
    }

    /** android:onClick of the "Old Requests" button: the earlier requests of the stored number. */
    public void openOldRequests(View view) {
        startActivity(new Intent(this, OldBloodRequestList.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.blood_request_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.btn_logout) {
            // Logout clears the stored user info and closes only this screen.
            new UserInfoStore(this).clearUserInfo();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
