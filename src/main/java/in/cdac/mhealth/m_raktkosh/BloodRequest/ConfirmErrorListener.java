/*
 * Handles a failed bank lookup from BloodRequestResult by logging the Volley message and turning
 * the result screen into a not-available notice with a click-here button.
 */
package in.cdac.mhealth.m_raktkosh.BloodRequest;

import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ConfirmErrorListener implements Response.ErrorListener {

    final BloodRequestResult activity;

    ConfirmErrorListener(final BloodRequestResult activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        Log.i("error", "onErrorResponse: " + error.getMessage());
        // Same texts and layout as the no-stock branches of ConfirmResponseListener, so a failure
        // looks like an empty result; change both together.
        activity.hospitalNameView.setText("Either service is not available in any of the Blood Banks.");
        activity.hospitalNameView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        activity.addressView.setText("\nOR");
        activity.addressView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        activity.helplineView.setText("\nRequested Blood Group, Blood Component or Quantity is not Available");
        activity.helplineView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        activity.bloodGroupView.setText("\n\nPlease Go to Stock Availability");
        activity.bloodGroupView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        // Hiding confirm and decline blocks a submit while the bank codes are still null.
        activity.declineButton.setVisibility(View.GONE);
        activity.confirmButton.setVisibility(View.GONE);
        activity.clickHereButton.setVisibility(View.VISIBLE);
    }
}
