/*
 * Shows the confirmation text built from the "reqconfirmno" extra that the previous screen passed
 * in, and offers the same home and request-list buttons as the other request screens.
 */
package in.cdac.mhealth.m_raktkosh.BloodRequest;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import in.cdac.mhealth.m_raktkosh.R;

/**
 * Confirms a sent blood request with the confirmation number that the server gave it.
 */
public class BloodRequestConfirmation extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bloodrequest_confirmation);
        ((TextView) findViewById(R.id.confirmationtext)).setText("Your blood request has been sent to the blood bank."
                + "\nRequest Confirmation No: " + getIntent().getStringExtra("reqconfirmno"));
        // Each button listener gets this activity so it can start the next screen from it.
        findViewById(R.id.home).setOnClickListener(new BloodRequestConfirmationHomeClick(this));
        findViewById(R.id.Currentbloodrequestlist).setOnClickListener(new BloodRequestConfirmationListClick(this));
    }
}
