/*
 * Click handler for the requests view of the daily-limit screen: each tap opens
 * CurrentBloodRequestList from that activity without finishing it.
 */
package in.cdac.mhealth.m_raktkosh.BloodRequest;

import android.content.Intent;
import android.view.View;

class BlockStatusRequestsClickListener implements View.OnClickListener {

    final BloodRquestBlockStatusAgain activity;

    BlockStatusRequestsClickListener(final BloodRquestBlockStatusAgain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(activity, CurrentBloodRequestList.class);
        this.activity.startActivity(intent);
    }
}
