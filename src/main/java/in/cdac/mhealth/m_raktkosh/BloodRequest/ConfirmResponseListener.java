/*
 * Parses the bank lookup reply and applies it to BloodRequestResult. Every field is read with
 * getString, so the reply must be a JSON object with all eleven keys; one missing key throws, and
 * the catch only prints the trace, leaving the views unchanged. The codes, quantity and bank
 * details go into the activity's fields before any view changes, for the later confirm submit. The
 * status value then picks the layout.
 */
package in.cdac.mhealth.m_raktkosh.BloodRequest;

import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ConfirmResponseListener implements Response.Listener<String> {

    final BloodRequestResult activity;

    ConfirmResponseListener(final BloodRequestResult activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final String response) {

        Log.i("register user", "onResponse: " + response);
        // A null response skips everything, so the screen keeps its initial state.
        if (response != null) {
            try {

                JSONObject confirmedBanks = new JSONObject(response);

                // The hospitalname key holds the bank name, shown below as Blood Bank.
                String hospitalname = confirmedBanks.getString("hospitalname");
                String bloodgrp = confirmedBanks.getString("bloodgrp");
                String bloodcomp = confirmedBanks.getString("bloodcomp");
                String quantity = confirmedBanks.getString("quantity");
                String status = confirmedBanks.getString("status");
                String hospitalcode = confirmedBanks.getString("hospitalcode");
                String bloodgrpcode = confirmedBanks.getString("bloodgrpcode");
                String bloodcompcode = confirmedBanks.getString("bloodcompcode");
                String availableQuantity = confirmedBanks.getString("availablequantity");
                String bbAddress = confirmedBanks.getString("bbaddress");
                String bbHelpline = confirmedBanks.getString("bbhelpline");

                // Stored before the branches, so these values are kept whatever status came back.
                activity.status = status;
                activity.bloodComponentCode = bloodcompcode;
                activity.bloodGroupCode = bloodgrpcode;
                activity.hospitalCode = hospitalcode;
                activity.availableQuantity = availableQuantity;
                activity.bloodBankName=hospitalname;
                activity.bloodBankAddress=bbAddress;
                activity.bloodBankHelpline=bbHelpline;
                // Status 1 shows the bank with the requested quantity from the reply and reveals
                // confirm and decline.
                if (activity.status.equals("1")) {
                    activity.hospitalNameView.setText("Blood Bank: " + hospitalname);
                    activity.addressView.setText("BB Address: " + bbAddress);
                    activity.helplineView.setText("BB Helpline No: " + bbHelpline);
                    activity.bloodGroupView.setText("Blood Group: " + bloodgrp);
                    activity.componentView.setText("Blood Component: " + bloodcomp);
                    activity.quantityView.setText("Quantity: " + quantity);
                    activity.declineButton.setVisibility(View.VISIBLE);
                    activity.confirmButton.setVisibility(View.VISIBLE);
                } else if (activity.status.equals("2") && !availableQuantity.equals("0")) {

                    // Status 2 with stock shows the same bank details but the available quantity
                    // instead of the requested one; for example, with 3 requested and 2 available
                    // it shows Quantity: 2.
                    activity.hospitalNameView.setText("Blood Bank: " + hospitalname);
                    activity.addressView.setText("BB Address: " + bbAddress);
                    activity.helplineView.setText("BB helpline No: " + bbHelpline);
                    activity.bloodGroupView.setText("Blood Group: " + bloodgrp);
                    activity.componentView.setText("Blood Component: " + bloodcomp);
                    activity.quantityView.setText("Quantity: " + activity.availableQuantity);
                    activity.declineButton.setVisibility(View.VISIBLE);
                    activity.confirmButton.setVisibility(View.VISIBLE);
                } else if (activity.status.equals("2") && availableQuantity.equals("0")) {
                    // Only the exact string "0" counts as no stock here, and that case gives the
                    // not-available notice.
                    activity.hospitalNameView.setText("Either service is not available in any of the Blood Banks.");
                    activity.hospitalNameView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    activity.addressView.setText("\nOR");
                    activity.addressView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    activity.helplineView.setText("\nRequested Blood Group, Blood Component or Quantity is not Available");
                    activity.helplineView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    activity.bloodGroupView.setText("\n\nPlease Go to Stock Availability");
                    activity.bloodGroupView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

                    activity.declineButton.setVisibility(View.GONE);
                    activity.confirmButton.setVisibility(View.GONE);
                    activity.clickHereButton.setVisibility(View.VISIBLE);
                } else if (activity.status == null || activity.status.equals("3") || activity.status.equals("")) {
                    // Status 3 or an empty string gives the same notice. Any other value, such as
                    // 4, matches no branch and leaves the views unchanged.
                    activity.hospitalNameView.setText("Either service is not available in any of the Blood Banks.");
                    activity.hospitalNameView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    activity.addressView.setText("\nOR");
                    activity.addressView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    activity.helplineView.setText("\nRequested Blood Group, Blood Component or Quantity is not Available");
                    activity.helplineView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    activity.bloodGroupView.setText("\n\nPlease Go to Stock Availability");
                    activity.bloodGroupView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

                    activity.declineButton.setVisibility(View.GONE);
                    activity.confirmButton.setVisibility(View.GONE);
                    activity.clickHereButton.setVisibility(View.VISIBLE);
                }

            } catch (JSONException e) {
                // A missing key or a malformed reply lands here. It is only printed, so the user
                // sees no message.
                e.printStackTrace();
            }
        }
    }
}
