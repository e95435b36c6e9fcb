package in.cdac.mhealth.m_raktkosh.notifications;

import in.cdac.mhealth.m_raktkosh.lookup.GetTask;

/**
 * Fetches the notification list and hands the reply to the screen.
 */
class NotificationsFetchTask extends GetTask {

    final Notifications activity;

    NotificationsFetchTask(Notifications activity) {
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(String result) {
        activity.loadNotifications(result);
    }
}
