/*
 * Robolectric tests of the hospital portal, run against the BloodBankServer that StandIn.start
 * brings up in setUp. One test logs in through LoginActivity, first online and then with no
 * network against the hospital row that StockDatabaseHelper stored. Another backdates stored stock
 * and checks that opening stockMgmtActivity purges it. The last saves a grid of stock, syncs it to
 * the server and checks that logout is refused until the sync is done. StockDatabaseHelper is both
 * the test's way to seed state and its way to check it.
 */
package in.cdac.mhealth.m_raktkosh.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import in.cdac.mhealth.m_raktkosh.FirstActivity;
import in.cdac.mhealth.m_raktkosh.R;
import in.cdac.mhealth.m_raktkosh.StandIn;
import in.cdac.mhealth.m_raktkosh.login.LoginActivity;
import stubs.BloodBankServer;

@RunWith(RobolectricTestRunner.class)
public class PortalTest {

    private BloodBankServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    /**
     * Fills a fresh LoginActivity, clicks login and idles the main looper so that queued results
     * run; it returns the next activity the screen started, or null when the login started none.
     */
    private Intent login(String user, String password) {
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.username)).setText(user);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.login_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void loginThroughTheServerThenOfflineAgainstTheStoredHospital() {
        assertNull(login("safdarjung", "wrong"));
        assertEquals("Invalid Login or password..", ShadowToast.getTextOfLatestToast());

        assertEquals(ServicesActivity.class.getName(), login("safdarjung", "hosp@123").getComponent().getClassName());
        // The online login stored the hospital; on the last row, columns 7 and 8 hold the latitude
        // and longitude as strings.
        Cursor hospital = new StockDatabaseHelper(RuntimeEnvironment.getApplication()).getHospitalDetails();
        hospital.moveToLast();
        assertEquals("28.5685", hospital.getString(7));
        assertEquals("77.2066", hospital.getString(8));

        // With no active network the same credentials must still pass and the wrong password must
        // still fail, so this half depends on the row stored by the online login above.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        assertEquals(ServicesActivity.class.getName(), login("safdarjung", "hosp@123").getComponent().getClassName());
        assertNull(login("safdarjung", "wrong"));
    }

    @Test
    public void stockSyncedOnAnEarlierDayIsPurgedOnOpening() {
        // Seeds a hospital row directly, with password "x", so that this test needs no server
        // login.
        StockDatabaseHelper database = new StockDatabaseHelper(RuntimeEnvironment.getApplication());
        database.insertHospital(103, 6001, "Safdarjung Hospital Blood Bank", "safdarjung", "x", "1", "28.5685", "77.2066");
        // one helper checks the password, then the login flag that is not set yet, then stores stock
        assertEquals(true, database.validateCredentials("safdarjung", "x"));
        assertEquals(false, database.isHospitalLoggedIn());
        database.insertStockRecords(11, "1", "2", "3", "4", "5", "6", "7", "8");
        database.setStockStatus("1");
        // Rewrites the sync date of every stock row to an earlier day, so that opening the screen
        // must drop all of them and leave nothing to sync.
        database.getWritableDatabase().execSQL("UPDATE hbbt_portal_stock_dtl SET gdt_local_sync_date = ?", new Object[] {"01-01-2020, 10:00:00"});
        Robolectric.buildActivity(stockMgmtActivity.class).setup();
        assertEquals(0, database.getDataToSync().getCount());
    }

    @Test
    public void stockIsSavedSyncedAndOnlyThenMayTheHospitalLogOut() throws Exception {
        login("safdarjung", "hosp@123");
        stockMgmtActivity screen = Robolectric.buildActivity(stockMgmtActivity.class).setup().get();
        ((Spinner) screen.findViewById(R.id.dropdown_spinner)).setSelection(0);
        // Selecting entry 0 and idling loads that component's grid before the eight boxes get the
        // values 1 to 8 in row order.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int[] boxes = {R.id.RowCol11, R.id.RowCol21, R.id.RowCol31, R.id.RowCol41, R.id.RowCol51, R.id.RowCol61, R.id.RowCol71, R.id.RowCol81};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) screen.findViewById(boxes[i])).setText(String.valueOf(i + 1));
        }
        screen.findViewById(R.id.update_stock_button).performClick();
        // The eight rows are stored under the screen's componentId; row 2 holds "3", the value
        // typed into RowCol31, in column 3.
        Cursor stored = new StockDatabaseHelper(screen).getStockCursor(screen.componentId);
        assertEquals(8, stored.getCount());
        stored.moveToPosition(2);
        assertEquals("3", stored.getString(3));
        assertEquals("not synced", ((TextView) screen.findViewById(R.id.textstatus)).getText().toString());

        // Logout while stock is unsynced must start no activity.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_logout));
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.findViewById(R.id.sync_stock_button).performClick();
        // Backing out of the progress dialog must not cancel the sync, and the wait is needed
        // because the reply arrives on another thread.
        ShadowDialog.getLatestDialog().onBackPressed(); // the sync still completes
        StandIn.until(() -> "Synced".equals(((TextView) screen.findViewById(R.id.textstatus)).getText().toString()));
        // The server got all eight rows, and the third carries the quantity typed into its box.
        assertEquals(8, server.syncedStock.size());
        assertEquals("3", ((java.util.Map<?, ?>) server.syncedStock.get(2)).get("hbnum_quantity"));

        // Once synced, logout goes to FirstActivity and clears the stored login flag.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_logout));
        assertEquals(FirstActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(false, new StockDatabaseHelper(screen).isHospitalLoggedIn());
    }
}
