/*
 * Click handler for the home view of the daily-limit screen: each tap starts FirstActivity from
 * that activity without finishing it.
 */
package in.cdac.mhealth.m_raktkosh.BloodRequest;

import android.content.Intent;
import android.view.View;

import in.cdac.mhealth.m_raktkosh.FirstActivity;

class BlockStatusHomeClickListener implements View.OnClickListener {

    final BloodRquestBlockStatusAgain activity;

    BlockStatusHomeClickListener(final BloodRquestBlockStatusAgain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // The limit screen is the context, so FirstActivity starts on top of it.
        final Intent intent = new Intent(activity, FirstActivity.class);
        this.activity.startActivity(intent);
    }
}
