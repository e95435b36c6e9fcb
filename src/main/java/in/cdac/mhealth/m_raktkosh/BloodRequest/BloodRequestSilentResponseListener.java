/*
 * Volley success callback for BloodRequest that logs the raw reply and parses it as a JSON object.
 * The result is discarded, so the activity is not changed.
 */
package in.cdac.mhealth.m_raktkosh.BloodRequest;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class BloodRequestSilentResponseListener implements Response.Listener<String> {
    final BloodRequest activity;

    BloodRequestSilentResponseListener(BloodRequest ac){
        activity=ac;
    }

    @Override
    public void onResponse(String response) {
        Log.i("register user", "onResponse: " +response);
        if(response!=null) {
            try {
                // Only checks that the response parses
                JSONObject jsonObject = new JSONObject(response);
            } catch (JSONException e) {
                // A reply that is not a JSON object only prints a stack trace. Nothing is shown to
                // the user.
                e.printStackTrace();
            }
        }
    }
}
