/*
 * Volley success callback for BloodRequestForm that reads "status" and "quantity" from a JSON
 * reply into the form's blockStatus and allowedQuantity fields. On status "3" it replaces the form
 * with BloodRquestBlockStatusAgain.
 */
package in.cdac.mhealth.m_raktkosh.BloodRequest;

import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class BloodRequestFormBlockStatusListener implements Response.Listener<String> {
    final BloodRequestForm activity;

    BloodRequestFormBlockStatusListener(BloodRequestForm ac){
        activity=ac;
    }

    @Override
    public void onResponse(String response) {
        Log.i("register user", "onResponse: " +response);
        if(response!=null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                // Both keys are read before either field is set, so a reply missing either key
                // throws here and leaves both fields as they were.
                String allowedQuantity = jsonObject.getString("quantity");
                activity.blockStatus=status;
                activity.allowedQuantity=allowedQuantity;
                Log.i("user","block status response: "+ response);
                Log.i("user","blockStatus :" + activity.blockStatus);
                Log.i("user", "allowedQuantity :" + activity.allowedQuantity);
                // Only the string "3" redirects. The allowed quantity is passed as the
                // "allowedQuantity" extra, and finish() removes the form so Back does not return
                // to it. Any other status leaves the form open.
                if(activity.blockStatus!=null && activity.blockStatus.equals("3"))
                {
                    Intent intent = new Intent(activity, BloodRquestBlockStatusAgain.class);
                    intent.putExtra("allowedQuantity", activity.allowedQuantity);
                    activity.startActivity(intent);
                    activity.finish();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
