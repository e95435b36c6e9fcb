package in.cdac.mhealth.m_raktkosh.BloodRequest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

import in.cdac.mhealth.m_raktkosh.R;
import in.cdac.mhealth.m_raktkosh.lookup.UserInfoStore;

/**
 * The blood-request flow's first step: the requester's mobile number, verified by the OTP that
 * the server sends, is stored and the request form opens. A number verified earlier (and not
 * logged out) goes straight to the form.
 */
public class BloodRequest extends AppCompatActivity {

    String mobileNumber;
    /** The OTP the server sent for mobileNumber; BloodRequestOtpListener sets it. */
    String sentOtp;
    EditText mobileField;
    EditText otpField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!new UserInfoStore(this).getMobileNo().isEmpty()) {
            openForm();
            return;
        }
        setContentView(R.layout.activity_bloodrequest);
        mobileField = (EditText) findViewById(R.id.mobile_number);
        otpField = (EditText) findViewById(R.id.otp);
    }

    /** android:onClick of the "Send OTP" button. */
    public void btn_send_otp(View view) {
        mobileNumber = mobileField.getText().toString().trim();
        if (mobileNumber.isEmpty()) {
            mobileField.setError("Please enter your mobile number");
            return;
        }
        sentOtp = null;
        String url = getString(R.string.service_ip) + "/Blood_Bank/service/eRaktkoshMobileAPI/getAppbloodreqsendotpPOST";
        Volley.newRequestQueue(this).add(new BloodRequestMobileNumberRequest(this, Request.Method.POST, url,
                new BloodRequestOtpListener(this), new BloodRequestErrorListener(this)));
    }

    /** android:onClick of the "Verify" button: the typed OTP must be the one sent. */
    public void btn_verify_otp(View view) {
        if (sentOtp == null || !sentOtp.equals(otpField.getText().toString().trim())) {
            otpField.setError("Wrong OTP");
            return;
        }
        new UserInfoStore(this).setMobileNo(mobileNumber);
        openForm();
    }

    private void openForm() {
        startActivity(new Intent(this, BloodRequestForm.class));
        finish();
    }
}
