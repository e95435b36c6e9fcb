/*
 * Counts the stock rows still marked unsynced and posts one notification that opens
 * ServicesActivity. Nothing is posted when no hospital is logged in or when the count is zero. The
 * fixed NOTIFICATION_ID makes each new reminder replace the previous one instead of adding
 * another.
 */
package in.cdac.mhealth.m_raktkosh;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import in.cdac.mhealth.m_raktkosh.services.ServicesActivity;
import in.cdac.mhealth.m_raktkosh.services.StockDatabaseHelper;

/**
 * Fired by FirstActivity's alarm while the device is offline: reminds a logged-in hospital of
 * stock entries that still wait to be synced.
 */
public class StockReminderReceiver extends BroadcastReceiver {

    /**
     * Reusing this ID makes notify() update the shown reminder.
     */
    static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        StockDatabaseHelper database = new StockDatabaseHelper(context);
        if (!database.isHospitalLoggedIn()) {
            return;
        }
        // status "0" marks an entry saved since the last sync; synced ones ("1") wait to be purged
        Cursor statuses = database.getStockStatusSummary();
        // Only the first column is read. Example: rows "0", "1", "0" give a count of 2.
        int count = 0;
        while (statuses.moveToNext()) {
            if ("0".equals(statuses.getString(0))) {
                count++;
            }
        }
        // Closed before the early return below, so the cursor is not left open when nothing waits.
        statuses.close();
        if (count == 0) {
            return;
        }
        String channelId = context.getString(R.string.default_notification_channel_id);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O on, a notification needs a channel. Creating a channel that already
        // exists does not make a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // FLAG_UPDATE_CURRENT keeps one PendingIntent for request code 0 and updates its extras.
        // setAutoCancel removes the notification once it is tapped.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, ServicesActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_launcher_background)
                .setContentTitle("Stock not synced")
                .setContentText(count + " stock entries wait to be synced. Sync them once online.")
                .setAutoCancel(true)
                .setContentIntent(open)
                .build());
    }
}
