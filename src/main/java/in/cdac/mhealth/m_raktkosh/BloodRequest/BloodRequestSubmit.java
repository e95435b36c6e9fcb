/*
 * Volley POST request that submits the confirmed blood request. Its form body combines the details
 * from the launching intent with the bank codes and available quantity that
 * ConfirmResponseListener stored on BloodRequestResult.
 */
package in.cdac.mhealth.m_raktkosh.BloodRequest;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class BloodRequestSubmit extends StringRequest {

    final BloodRequestResult activity;

    BloodRequestSubmit(final BloodRequestResult activity, final int method, final String url, final Response.Listener<String> responseListener, final Response.ErrorListener
        errorListener) {
        super(method, url, responseListener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("mobilenumber", activity.mobileNumber);
        params.put("patientsname", activity.patientName);
        params.put("fathersname", activity.fatherName);
        params.put("bloodgroup", activity.bloodGroup);
        params.put("bloodcomponent", activity.bloodComponent);
        params.put("quantity", activity.quantity);

        // The bank's available quantity from the lookup reply, sent alongside the requested
        // quantity.
        params.put("availableQuantity", activity.availableQuantity);
        params.put("hospitalname", activity.hospitalName);
        params.put("hospitaladdress", activity.hospitalAddress);

        // Sending Codes as well
        params.put("hospitalcode", activity.hospitalCode);
        params.put("bloodgrpcode", activity.bloodGroupCode);
        params.put("bloodcompcode", activity.bloodComponentCode);

        return params;
    }
}
