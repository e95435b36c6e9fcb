package in.cdac.mhealth.m_raktkosh.notifications;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final Notifications activity;

    RetryClickListener(Notifications activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // onCreate checks the network again and fetches the list
        activity.recreate();
    }
}
