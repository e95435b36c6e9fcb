/*
 * Screen that shows the blood bank the service proposes for a request and lets the user confirm or
 * decline it. onCreate reads the request details from the intent extras, binds the views and
 * starts loadConfirmedBanks; ConfirmResponseListener or ConfirmErrorListener then fill the views
 * and choose which buttons show. The success reply also stores the bank codes and available
 * quantity in this activity's fields, which BloodRequestSubmit reads when the confirm button calls
 * sendBloodRequest. Until that reply arrives those fields are null.
 */
package in.cdac.mhealth.m_raktkosh.BloodRequest;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import in.cdac.mhealth.m_raktkosh.FirstActivity;
import in.cdac.mhealth.m_raktkosh.MainActivity;
import in.cdac.mhealth.m_raktkosh.R;
import in.cdac.mhealth.m_raktkosh.SslHelper;
import in.cdac.mhealth.m_raktkosh.lookup.UserInfoStore;

import java.util.ArrayList;

import org.json.JSONArray;

public class BloodRequestResult extends AppCompatActivity {
    Button declineButton, confirmButton;
    Button clickHereButton;
    JSONArray bloodBanks = new JSONArray();
    TextView hospitalNameView, bloodGroupView, componentView, quantityView, addressView, helplineView;
    ArrayList<String> bloodBankNames = new ArrayList<String>();

    // status "1", or "2" with stock left, shows the blood bank; otherwise the request cannot be served
    String status, hospitalCode, bloodGroupCode, bloodComponentCode, availableQuantity;

    /**
     * Bank details copied from the lookup reply by ConfirmResponseListener.
     */
    String bloodBankName, bloodBankAddress, bloodBankHelpline;

    /**
     * Replaced by a new queue on each lookup or send, so it holds only the latest one.
     */
    RequestQueue requestQueue;

    /**
     * Request details from the launching intent; both Volley requests read them as form fields.
     */
    String hospitalName, hospitalAddress, patientName, fatherName, bloodGroup, bloodComponent, quantity, mobileNumber;
    private String requestLocation;

    public void sendBloodRequest() {
        // A fresh queue per call; SslHelper runs before the request is added to it.
        requestQueue = Volley.newRequestQueue(this);
        SslHelper.installDefaultSslSocketFactory(this);
        String url = getString(R.string.service_ip) + "/Blood_Bank/service/eRaktkoshMobileAPI/getAppbloodreqfindbloodbankPOST";
        // The body is built from this activity's fields by BloodRequestSubmit. A success reply
        // goes to BloodRequestResponseListener, and a failure goes to ResultErrorListener, which
        // only logs it.
        BloodRequestSubmit addRequest = new BloodRequestSubmit(this, Request.Method.POST, url, new BloodRequestResponseListener(this), new ResultErrorListener(this));
        requestQueue.add(addRequest);
    }

    public void loadConfirmedBanks() {
        requestQueue = Volley.newRequestQueue(this);
        SslHelper.installDefaultSslSocketFactory(this);
        String url = getString(R.string.service_ip) + "/Blood_Bank/service/eRaktkoshMobileAPI/getAppbloodreqconfirmbloodbanklistPOST";
        // A success reply fills the views and the bank codes. A failure shows the not-available
        // notice with the click-here button.
        BloodBankListRequest banksRequest = new BloodBankListRequest(this, Request.Method.POST, url, new ConfirmResponseListener(this), new ConfirmErrorListener(this));
        requestQueue.add(banksRequest);
    }

    public void btn_click_here(View view) {
        // Stores page 0 under selectedPage in MyPrefs before opening MainActivity; commit writes
        // synchronously, so the value is saved before the new screen starts.
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
        editor.putInt("selectedPage", 0);
        editor.commit();
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }

    public void btn_decline_request(View view) {
        // Greys and disables decline, then opens FirstActivity; this screen is not finished, so
        // going back returns here with the button still disabled.
        declineButton.setEnabled(false);
        declineButton.setActivated(false);
        declineButton.setBackgroundColor(Color.GRAY);
        Intent i = new Intent(getApplicationContext(), FirstActivity.class);
        startActivity(i);
    }

    public void btn_send_request(View view) {
        // The submit is queued first, and then the button is disabled so a later tap cannot queue
        // a second one.
        sendBloodRequest();
        confirmButton.setEnabled(false);
        confirmButton.setActivated(false);
        confirmButton.setBackgroundColor(Color.GRAY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry extras; a missing key just leaves its field null.
        Bundle data = getIntent().getExtras();
        hospitalName = data.getString("hospitalname");
        hospitalAddress = data.getString("hospitaladdress");
        patientName = data.getString("patientsname");
        fatherName = data.getString("fathersname");
        bloodGroup = data.getString("bloodgroup");
        bloodComponent = data.getString("bloodcomponent");
        quantity = data.getString("quantity");
        mobileNumber = data.getString("mobilenumber");
        requestLocation = data.getString("requestlocation");

        setContentView(R.layout.activity_bloodrequest_result);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        hospitalNameView = (TextView) findViewById(R.id.resulthospitalname);
        bloodGroupView = (TextView) findViewById(R.id.resultbloodgroup);
        componentView = (TextView) findViewById(R.id.resultbloodcomponent);
        quantityView = (TextView) findViewById(R.id.resultquatity);
        addressView = (TextView) findViewById(R.id.resultbbaddress);
        helplineView = (TextView) findViewById(R.id.resultbbhelpline);
        declineButton = (Button) findViewById(R.id.declinerequest);
        confirmButton = (Button) findViewById(R.id.confirmrequest);
        clickHereButton = (Button) findViewById(R.id.clickherebutton);

        // The lookup starts only after the views are bound, because its listeners write to them.
        loadConfirmedBanks();
        findViewById(R.id.home).setOnClickListener(new BloodRequestResultHomeClick(this));
        findViewById(R.id.Currentbloodrequestlist).setOnClickListener(new BloodRequestFormListClick(this));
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
