/*
 * Shows earlier blood requests for the mobile number stored by UserInfoStore as a list of
 * multi-line text entries. When a network is reported, onCreate binds requestItems to the ListView
 * through an ArrayAdapter and starts OldBloodRequestFetchTask with a URL carrying that number.
 * parseJson turns a JSON array reply into one text entry per element in requestItems and then
 * tells the adapter to refresh. Without a network, onCreate shows a Snackbar whose try-again
 * action is OldRequestListClickListener.
 */
package in.cdac.mhealth.m_raktkosh.BloodRequest;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

public class OldBloodRequestList extends AppCompatActivity {
    ListView listView;
    /**
     * The ArrayAdapter displays this same list object. parseJson appends to it, and new rows
     * appear after notifyDataSetChanged.
     */
    ArrayList<String> requestItems = new ArrayList<>();
    /**
     * Created only in onCreate's online branch, so it stays null when no network was found.
     */
    ArrayAdapter<String> adapter;
    private String mobileNumber;
    /**
     * Holds the last body passed to parseJson. It stays null until then, which is how parseJSON
     * tells that nothing was fetched.
     */
    String responseBody;
    JSONArray jsonArray;

    /**
     * Appends one entry per array element without clearing requestItems, so calling it twice lists
     * the same requests twice. A null body does nothing. The adapter must already exist, which
     * onCreate ensures only when a network was found.
     */
    public void parseJson(String responseBody) {
        this.responseBody =responseBody;
        try {
            if (this.responseBody !=null) {
                jsonArray =new JSONArray(this.responseBody);
                for (int i =0; i <jsonArray.length(); i += 1) {
                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                    // All thirteen values are reset for each element, so a value from one request
                    // never carries into the next entry.
                    String reqDate ="NA";
                    String patientName ="NA";
                    String bloodGroup ="NA";
                    String componentName ="NA";
                    String bloodBank ="NA";
                    String status ="NA";
                    String issuedDate ="NA";
                    String sampleAcceptedDate ="NA";
                    String crossmatchedDate ="NA";
                    String cancelDate ="NA";
                    String autoCancelDate ="NA";
                    String hospitalName ="NA";
                    String confirmationNo ="NA";

                    // A missing field keeps the value "NA"
                    try {
                        reqDate = jsonObject.getString("requesteddate");
                    } catch (JSONException e) {
                    }

                    try {
                        patientName = jsonObject.getString("patientname");
                    } catch (JSONException e) {
                    }

                    try {
                        bloodGroup = jsonObject.getString("bloodgroupname");
                    } catch (JSONException e) {
                    }

                    try {
                        componentName = jsonObject.getString("componentname");
                    } catch (JSONException e) {
                    }

                    try {
                        bloodBank = jsonObject.getString("bloodbankname");
                    } catch (JSONException e) {
                    }
                    try {
                        hospitalName = jsonObject.getString("hospitalname");
                    } catch (JSONException e) {
                    }
                    try {
                        status = jsonObject.getString("status");
                    } catch (JSONException e) {
                    }

                    try {
                        issuedDate = jsonObject.getString("issueddate");
                    } catch (JSONException e) {
                    }

                    try {
                        crossmatchedDate = jsonObject.getString("crossmatchdate");
                    } catch (JSONException e) {
                    }

                    try {
                        sampleAcceptedDate = jsonObject.getString("sampleaccptdate");
                    } catch (JSONException e) {
                    }

                    try {
                        cancelDate = jsonObject.getString("canceldate");
                    } catch (JSONException e) {
                    }

                    try {
                        autoCancelDate = jsonObject.getString("autocanceldate");
                    } catch (JSONException e) {
                    }

                    try {
                        confirmationNo = jsonObject.getString("reqconfirmno");
                    } catch (JSONException e) {
                    }
                    // Every entry has the same thirteen "Label: value" lines in a fixed order. For
                    // example, an element holding only reqconfirmno 42 gives "Request Confirmation
                    // No: 42" followed by twelve lines ending in ": NA".
                    String listViewItem ="Request Confirmation No: " +confirmationNo +"\n" + "Requested Date: " +reqDate +"\n" +"Patient Name: " +patientName +"\n" +"Blood Group: " +bloodGroup +"\n" +"Blood Component: " +componentName +"\n" +"Blood Bank: " +bloodBank +"\n" +"Hospital Name: " +hospitalName +"\n" +"Status: " +status +"\n" +"Sample Accepted Date: " +sampleAcceptedDate +"\n" +"Cross-matched Date: " +crossmatchedDate +"\n" +"Issued Date: " +issuedDate +"\n" +"Cancel Date: " +cancelDate +"\n" +"Auto-Cancel Date: " +autoCancelDate ;
                    requestItems.add(listViewItem);
                }

                for (String str :requestItems) {
                    Log.i("LIST",          str);
                }
                adapter.notifyDataSetChanged();
            }

        }   catch (JSONException e) {
            // Reached when the body is not a JSON array or an element is not an object. Entries
            // already appended stay in requestItems, and notifyDataSetChanged is skipped.
            Log.e("JSONException:", e.toString());
            e.printStackTrace();
        }



    }

    /**
     * Returns true while a network is connected or still connecting, so true does not promise that
     * the fetch will get through.
     */
    boolean isNetworkAvailable() {
        ConnectivityManager cm =(ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork=cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oldbloodrequestlist);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        UserInfoStore userInfoStore =new UserInfoStore(this);
        mobileNumber =userInfoStore.getMobileNo();
        // The adapter and ListView are set up before the fetch starts, so they exist by the time a
        // reply is handled.
        if (isNetworkAvailable()) {
            adapter = new ArrayAdapter<String>(OldBloodRequestList.this, R.layout.oldbloodrequestlistlayout, requestItems);
            listView = (ListView) findViewById(R.id.oldbloodrequestlist);
            listView.setAdapter(adapter);

            // The mobile number is appended directly as the mobilenumber query parameter, after
            // the host taken from the service_ip string resource.
            String URL =getString(R.string.service_ip) + "/Blood_Bank/service/eRaktkoshMobileAPI/getAppOldReqGET?mobilenumber=" + mobileNumber;
            OldBloodRequestFetchTask oldBloodRequestFetchTask =new OldBloodRequestFetchTask(OldBloodRequestList.this);
            oldBloodRequestFetchTask.execute(URL);




        }
        else {
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "No internet connection.", Snackbar.LENGTH_SHORT);
            // setDuration replaces LENGTH_SHORT with an explicit 6000 ms.
            snackbar.setDuration(6000);
            snackbar.setActionTextColor(ContextCompat.getColor(getApplicationContext(), R.color.ColorPrimary));
            snackbar.setAction(R.string.try_again, new OldRequestListClickListener(OldBloodRequestList.this));
            snackbar.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.blood_request_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Logout clears the stored user info and finishes only this activity. Any other screens on
        // the back stack remain.
        if (item.getItemId() == R.id.btn_logout) {
            UserInfoStore userInfoStore = new UserInfoStore(this);
            userInfoStore.clearUserInfo();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handler that takes the clicked View and is separate from parseJson despite the similar name.
     * It only shows a toast when no reply has reached parseJson, and does nothing otherwise.
     */
    public void parseJSON(View submitbutton) {
        if (responseBody ==null) {
            Toast.makeText(getApplicationContext(), "JSON NOT FETCHED", Toast.LENGTH_LONG).show();
        }
    }
}
