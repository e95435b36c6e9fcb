package in.cdac.mhealth.m_raktkosh.BloodRequest;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import in.cdac.mhealth.m_raktkosh.R;

/**
 * Shown when the server refuses new requests from this mobile number (blocked, or its daily limit
 * used up).
 */
public class BloodRequestBlockStatus extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bloodrequest_blocked);
        findViewById(R.id.home).setOnClickListener(new BloodRequestBlockStatusHomeClick(this));
        findViewById(R.id.Currentbloodrequestlist).setOnClickListener(new BloodRequestBlockStatusListClick(this));
    }
}
