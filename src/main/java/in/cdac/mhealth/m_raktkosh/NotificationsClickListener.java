package in.cdac.mhealth.m_raktkosh;

import android.content.Intent;
import android.view.View;

import in.cdac.mhealth.m_raktkosh.notifications.Notifications;

class NotificationsClickListener
        implements View.OnClickListener {

    final FirstActivity activity;

    NotificationsClickListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The intent carries no extras, so Notifications gets no data from this screen.
        Intent intent = new Intent(activity, Notifications.class);
        activity.startActivity(intent);
    }

}
