/*
 * Volley success callback for BloodRequest that copies the OTP from a JSON reply into the
 * activity's sentOtp field.
 */
package in.cdac.mhealth.m_raktkosh.BloodRequest;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class BloodRequestOtpListener implements Response.Listener<String> {
    final BloodRequest activity;

    BloodRequestOtpListener(BloodRequest ac){
        activity=ac;
    }

    @Override
    public void onResponse(String response) {
        // The reply carries the OTP itself, so it is not written to the log.
        Log.i("register user", "onResponse");
        if(response!=null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String result = jsonObject.getString("status_code");

                // The OTP is copied only when "status_code" equals "1", ignoring case. Any other
                // code, or a missing "otp" key, leaves sentOtp unchanged.
                if(result.equalsIgnoreCase("1"))
                {
                    activity.sentOtp=jsonObject.getString("otp");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
