/*
 * Checks the Notifications screen and the push message service. The screen lists what the server
 * sends, shows a snackbar when offline, and lists again once its action is tapped back online. The
 * service posts a notification only for a message that carries a notification part. The lists fill
 * after the screen is built, so they are awaited with StandIn.until, and posted() reads the first
 * notification from the NotificationManager shadow.
 */
package in.cdac.mhealth.m_raktkosh.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import in.cdac.mhealth.m_raktkosh.MainActivity;
import in.cdac.mhealth.m_raktkosh.MyFirebaseMessagingService;
import in.cdac.mhealth.m_raktkosh.R;
import in.cdac.mhealth.m_raktkosh.StandIn;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * The application context, used to reach the connectivity and notification services.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @Test
    public void listsTheServersNotifications() throws Exception {
        // The screen is built through StandIn.openBeforeItsFetch, and the test then waits until
        // the list holds all three items.
        Notifications screen = StandIn.openBeforeItsFetch(() -> Robolectric.buildActivity(Notifications.class).setup().get());
        ListView list = (ListView) screen.findViewById(R.id.notificationlistview);
        StandIn.until(() -> list.getAdapter().getCount() == 3);
        // Each item is a single string joining a title and a message with a newline and a space.
        assertEquals("World Blood Donor Day\n Join the camps near you on 14 June.", list.getAdapter().getItem(0));
    }

    @Test
    public void offlineShowsTheSnackbarAndTryAgainListsOnceOnline() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the screen start offline; online is kept so it can be
        // restored.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<Notifications> controller = Robolectric.buildActivity(Notifications.class).setup();
        Notifications screen = controller.get();
        android.widget.TextView text = (android.widget.TextView) screen.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("No internet connection.", text.getText().toString());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Tapping the snackbar action retries. The list may still have no adapter right after
        // that, hence the null check inside the wait.
        screen.findViewById(android.support.design.R.id.snackbar_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) controller.get().findViewById(R.id.notificationlistview);
        StandIn.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
    }

    /**
     * Returns the first posted notification, or null when nothing has been posted.
     */
    private Notification posted() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications().isEmpty() ? null : shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void aPushMessagePostsANotificationThatOpensTheMainScreen() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // A data-only message, with no gcm.n keys, must post nothing.
        Bundle dataOnly = new Bundle();
        dataOnly.putString("from", "server");
        dataOnly.putString("camp", "India Gate");
        service.onMessageReceived(new RemoteMessage(dataOnly));
        assertEquals(null, posted());

        Bundle withNotification = new Bundle(dataOnly);
        // gcm.n.e and gcm.n.body are the keys RemoteMessage reads as a notification part and its
        // body. The posted notification must show that body, and its content intent must open
        // MainActivity.
        withNotification.putString("gcm.n.e", "1");
        withNotification.putString("gcm.n.body", "Camp at India Gate on 20-12-2026");
        service.onMessageReceived(new RemoteMessage(withNotification));
        Notification notification = posted();
        assertNotNull(notification);
        assertEquals("Camp at India Gate on 20-12-2026", shadowOf(notification).getContentText().toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
