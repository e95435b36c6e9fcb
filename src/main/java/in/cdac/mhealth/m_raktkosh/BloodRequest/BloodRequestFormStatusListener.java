/*
 * Volley success callback for BloodRequestForm that stores the reply's "status" in blockStatus and
 * chooses the next step from it. It either leaves for BloodRequestBlockStatus or continues on the
 * form by calling checkRegisteredMobile.
 */
package in.cdac.mhealth.m_raktkosh.BloodRequest;

import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class BloodRequestFormStatusListener implements Response.Listener<String> {
    final BloodRequestForm activity;

    BloodRequestFormStatusListener(BloodRequestForm ac){
        activity=ac;
    }

    @Override
    public void onResponse(String response) {
        Log.i("register user", "onResponse: " +response);
        if(response!=null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                // blockStatus is only assigned after a successful read. A reply without "status"
                // throws above and keeps the old value, which triggers no branch.
                activity.blockStatus=status;
                Log.i("user","block status response: "+ response);
                Log.i("user","blockStatus :" + activity.blockStatus);
                // Statuses "2" and "3" both start BloodRequestBlockStatus and finish the form, so
                // Back skips it. "1" keeps the form and calls checkRegisteredMobile. Any other
                // value does nothing.
                if(activity.blockStatus!=null && activity.blockStatus.equals("2"))
                {
                    Intent intent = new Intent(activity, BloodRequestBlockStatus.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
                else if(activity.blockStatus!=null && activity.blockStatus.equals("3"))
                {
                    Intent intent = new Intent(activity, BloodRequestBlockStatus.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
                else if(activity.blockStatus!=null && activity.blockStatus.equals("1"))
                {
                    activity.checkRegisteredMobile();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
