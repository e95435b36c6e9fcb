/*
 * Handles the server's reply to a sent request by parsing it as JSON; status "1" opens the
 * confirmation with the request number.
 */
package in.cdac.mhealth.m_raktkosh.BloodRequest;

import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply to a confirmed request: status "1" opens the confirmation with the request's number.
 */
class BloodRequestResponseListener implements Response.Listener<String> {
    final BloodRequestResult activity;

    BloodRequestResponseListener(BloodRequestResult ac) {
        activity = ac;
    }

    @Override
    public void onResponse(String response) {
        Log.i("register user", "onResponse: " + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Any other status does nothing, so the result screen stays open.
            if (jsonObject.getString("status").equals("1")) {
                Intent intent = new Intent(activity, BloodRequestConfirmation.class);
                intent.putExtra("reqconfirmno", jsonObject.getString("reqconfirmno"));
                activity.startActivity(intent);
                // finish() keeps the result screen out of the back stack.
                activity.finish();
            }
        } catch (JSONException e) {
            // Malformed JSON, or a reply with no "status" or "reqconfirmno", ends up here and is
            // only logged.
            e.printStackTrace();
        }
    }
}
