package in.cdac.mhealth.m_raktkosh.notifications;

import android.os.AsyncTask;

import common.android.app.util.net.HttpPoster;

/**
 * Fetches the notification list (params[0] is its URL) and hands the reply to the screen; a failed
 * fetch hands on null, which the screen ignores.
 */
class NotificationsFetchTask extends AsyncTask<String, Void, String> {

    final Notifications activity;

    NotificationsFetchTask(Notifications activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            return HttpPoster.get(urls[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        activity.loadNotifications(result);
    }
}
