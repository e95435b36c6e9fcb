/*
 * Drives the app's screens under Robolectric starting from the front page. Each test starts
 * StandIn and builds FirstActivity, then clicks views and checks the Intent each click starts.
 * Where the target screen's own state matters, it builds that activity from the same Intent.
 * openTab builds MainActivity from a tile's Intent, so the tab tests check the pager page and
 * toolbar title that the tile's extras lead to. The remaining tests cover the launcher entries,
 * the services and blood request screens, the offline stock reminder alarm and notification, and
 * the web tabs' offline message.
 */
package in.cdac.mhealth.m_raktkosh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import in.cdac.mhealth.m_raktkosh.BloodRequest.BloodRequest;
import in.cdac.mhealth.m_raktkosh.BloodRequest.CurrentBloodRequestList;
import in.cdac.mhealth.m_raktkosh.BloodRequest.OldBloodRequestList;
import in.cdac.mhealth.m_raktkosh.login.LoginActivity;
import in.cdac.mhealth.m_raktkosh.lookup.UserInfoStore;
import in.cdac.mhealth.m_raktkosh.services.ServicesActivity;
import in.cdac.mhealth.m_raktkosh.services.StockDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The front page, built fresh in setUp before every test; click and the tab tests act on this
     * instance.
     */
    private FirstActivity first;

    @Before
    public void setUp() throws Exception {
        // StandIn.start() runs before the activity is built, so whatever FirstActivity does while
        // starting up already finds it running.
        StandIn.start();
        // setup() takes the activity through create, start and resume, so its views exist and
        // accept clicks.
        first = Robolectric.buildActivity(FirstActivity.class).setup().get();
    }

    /**
     * Returns the Intent the click started, or null if none was started; each call takes one entry
     * off the shadow's queue of started activities, so two clicks need two calls.
     */
    private Intent click(int id) {
        first.findViewById(id).performClick();
        return shadowOf(first).getNextStartedActivity();
    }

    /**
     * Builds MainActivity from the tile's own Intent, so the extras the tile put there choose the
     * page; a tile that starts any other class fails the assertion first.
     */
    private MainActivity openTab(int tile) {
        Intent started = click(tile);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, started).setup().get();
    }

    @Test
    public void eachTileOpensItsTabWithItsTitle() {
        // tiles and titles are parallel arrays: the tile at index n must open pager page n titled
        // titles[n]. For example, R.id.camp_logo at index 2 must give page 2 and "Blood Donation
        // Camps".
        int[] tiles = {R.id.stock_logo, R.id.bloodbank_search, R.id.camp_logo, R.id.my_donation, R.id.ThalaReq, R.id.bloodReq};
        String[] titles = {"Blood Stock", "Blood Bank Search", "Blood Donation Camps", "My Donations", "Thalassemia Request", "Donate Now"};
        for (int page = 0; page < tiles.length; page++) {
            MainActivity main = openTab(tiles[page]);
            assertEquals(page, main.viewPager.getCurrentItem());
            assertEquals(titles[page], main.toolbar.getTitle().toString());
        }
    }

    @Test
    public void otherTilesOpenTheirScreens() {
        // These three tiles start their own screens, not MainActivity, so only the started class
        // name is checked; the Notifications class is named by a string.
        assertEquals(LoginActivity.class.getName(), click(R.id.portal_login).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), click(R.id.about_tab).getComponent().getClassName());
        assertEquals("in.cdac.mhealth.m_raktkosh.notifications.Notifications",
                click(R.id.NotificationButton).getComponent().getClassName());
    }

    @Test
    public void drawerAndMenuWork() {
        // Any starting page works here, because the drawer item below sets the page itself.
        MainActivity main = openTab(R.id.stock_tag);
        // The drawer's camp entry must switch the pager in place to page 2, the same page the camp
        // tile opens, and set the matching title.
        main.findViewById(R.id.side_camp).performClick();
        assertEquals(2, main.viewPager.getCurrentItem());
        assertEquals("Blood Donation Camps", main.toolbar.getTitle().toString());
        // side_home leaves MainActivity by starting FirstActivity instead of changing the page.
        main.findViewById(R.id.side_home).performClick();
        assertEquals(FirstActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The share action is wrapped in a chooser, so the actual share Intent is read from the
        // chooser's EXTRA_INTENT.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=in.cdac.mhealth.m_raktkosh"));

        main.findViewById(R.id.webview).performClick();
        WebView web = (WebView) main.findViewById(R.id.webView1);
        // Loading about:blank first means the URL recorded after the Refresh action can only have
        // come from Refresh itself.
        web.loadUrl("about:blank");
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
        assertEquals("https://www.eraktkosh.in/BLDAHIMS/bloodbank/portalDonorLogin.cnt", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void screensWithoutATileHaveTheirWayIn() throws Exception {
        // Every launcher entry of this package is listed and also built, so a crash while creating
        // any of them fails the test. The set comparison then ignores order and requires exactly
        // these three label and class pairs.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(first.getPackageName());
        List<String> entries = new ArrayList<>();
        for (ResolveInfo entry : first.getPackageManager().queryIntentActivities(launcher, 0)) {
            entries.add(entry.loadLabel(first.getPackageManager()) + ": " + entry.activityInfo.name);
            Robolectric.buildActivity(Class.forName(entry.activityInfo.name).asSubclass(android.app.Activity.class)).setup();
        }
        assertEquals(new HashSet<>(Arrays.asList(first.getString(R.string.app_name) + ": " + FirstActivity.class.getName(),
                "Add Blood Bank: " + AddBBActivity.class.getName(), "Blood Request: " + BloodRequest.class.getName())), new HashSet<>(entries));

        // The assertion below expects the services screen to pass this row's hospital code, 6001,
        // as a string in the hospitalcode extra.
        StockDatabaseHelper database = new StockDatabaseHelper(first);
        database.insertHospital(103, 6001, "Safdarjung Hospital Blood Bank", "safdarjung", "x", "1", "28.5685", "77.2066");
        ServicesActivity services = Robolectric.buildActivity(ServicesActivity.class).setup().get();
        services.findViewById(R.id.previous_day_collect).performClick();
        Intent previousDay = shadowOf(services).getNextStartedActivity();
        assertEquals("6001", previousDay.getStringExtra("hospitalcode"));
        assertEquals(PreviousDayBloodCollection.class.getName(), previousDay.getComponent().getClassName());
        // Building PreviousDayBloodCollection from that Intent checks that the screen sets up with
        // the extra it was handed.
        Robolectric.buildActivity(PreviousDayBloodCollection.class, previousDay).setup();
        services.findViewById(R.id.my_stock).performClick();
        assertEquals(MyStockActivity.class.getName(), shadowOf(services).getNextStartedActivity().getComponent().getClassName());

        // A saved mobile number is set before the current request list is built. The second child
        // of the list's parent is the view whose click must open OldBloodRequestList.
        new UserInfoStore(first).setMobileNo("9876543210");
        CurrentBloodRequestList current = Robolectric.buildActivity(CurrentBloodRequestList.class).setup().get();
        ((ViewGroup) current.findViewById(R.id.currentbloodrequestlist).getParent()).getChildAt(1).performClick();
        assertEquals(OldBloodRequestList.class.getName(), shadowOf(current).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineTheLogoArmsTheStockReminder() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept in online so it can be put back at the end; setting it to
        // null makes the app see no connection.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Offline, a logo click followed by a connectivity broadcast must leave an alarm whose
        // PendingIntent targets StockReminderReceiver. idle() runs the broadcast's delivery on the
        // main looper before the alarm is read.
        first.findViewById(R.id.logo_eraktkosh).performClick();
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent reminder = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(StockReminderReceiver.class.getName(), reminder.getComponent().getClassName());

        // The receiver is then called directly with the alarm's Intent. With stock status "1" it
        // posts nothing; with "0" it posts the "Stock not synced" notification.
        StockDatabaseHelper database = new StockDatabaseHelper(context);
        database.insertHospital(103, 6001, "Safdarjung Hospital Blood Bank", "safdarjung", "x", "1", "28.5685", "77.2066");
        database.setLogFlag("1");
        database.insertStockRecords(11, "1", "2", "3", "4", "5", "6", "7", "8");
        database.setStockStatus("1"); // synced
        new StockReminderReceiver().onReceive(context, reminder);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        database.setStockStatus("0"); // saved again, as the stock screen marks it
        new StockReminderReceiver().onReceive(context, reminder);
        assertEquals("Stock not synced", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle().toString());

        // Restoring the network and broadcasting again must cancel the alarm, so no alarm is left
        // scheduled.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void webTabsShowTheirPageOrTheOfflineMessage() {
        // While online, the Thalassemia tab loads its portal page into webView2.
        MainActivity main = openTab(R.id.ThalaReq_tab);
        assertEquals("https://eraktkosh.in/BLDAHIMS/bloodbank/portalThalassemiaLogin.cnt",
                shadowOf((WebView) main.findViewById(R.id.webView2)).getLastLoadedUrl());

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = manager.getActiveNetworkInfo();
        // While offline, the Donate Now tab hides webView3 and shows the No Network Connection
        // text in the no_record_bb view under the same parent.
        shadowOf(manager).setActiveNetworkInfo(null);
        main = openTab(R.id.bloodReq_tab);
        View page = main.findViewById(R.id.webView3);
        TextView message = (TextView) ((View) page.getParent()).findViewById(R.id.no_record_bb);
        assertEquals(View.GONE, page.getVisibility());
        assertEquals("No Network Connection", message.getText().toString());

        // back online, Refresh shows the page in place of the message
        shadowOf(manager).setActiveNetworkInfo(online);
        // Page 4 is the Thalassemia page, as in the tile order above, so Refresh acts on webView2:
        // the page must become visible and its message must be hidden.
        main.navigateToPage(4);
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
        View thala = main.findViewById(R.id.webView2);
        assertEquals(View.VISIBLE, thala.getVisibility());
        assertEquals(View.GONE, ((View) thala.getParent()).findViewById(R.id.no_record_bb).getVisibility());
    }
}
