/*
 * Drives the camp tab of MainActivity against the BloodBankServer, set up like the blood bank tab.
 * setUp fixes a GPS location, grants location and phone permissions and stores selectedPage 2,
 * then waits for the list's adapter. The tests check nearby camps in distance order with date and
 * venue and paging on scroll. They also check a menu state/district search, a saved selection
 * searched when the tab is shown again, and a camp card's call and map actions. The camp page uses
 * the same list, footer and row view ids as the bank page.
 */
package in.cdac.mhealth.m_raktkosh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CampTabTest {

    private MainActivity main;
    private RecyclerView list;
    private TextView total;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.locateAt(28.6315, 77.2167);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE);
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).edit().putInt("selectedPage", 2).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = main.campFragment.getView();
        list = (RecyclerView) page.findViewById(R.id.bbList);
        total = (TextView) page.findViewById(R.id.bb_tot_record);
        StandIn.until(() -> list.getAdapter() != null);
    }

    /**
     * Strips the " KMs" suffix and parses the rest, so "2.5 KMs" gives 2.5; text in any other form
     * makes parseDouble throw.
     */
    private double km(int row) {
        return Double.parseDouble(StandIn.rowText(list, row, R.id.bb_dist).replace(" KMs", ""));
    }

    @Test
    public void nearbyCampsComeInDistanceOrderWithDateAndVenueAndPageOnScroll() throws Exception {
        // Only the prefix is checked, so the mode named after the count does not matter.
        assertTrue(total.getText().toString(), total.getText().toString().startsWith("Total 13 record(s)."));
        assertEquals("Hospital Campus Camp", StandIn.rowText(list, 0, R.id.bb_name));
        assertEquals("RML Hospital Auditorium", StandIn.rowText(list, 0, R.id.bb_add));
        // The date line joins the camp date with its start and end times.
        assertEquals("28-12-2026 9:30 AM - 1:30 PM", StandIn.rowText(list, 0, R.id.bb_dt));
        // Each of the first ten rows lies no farther than the next one, which means they are
        // sorted by ascending distance.
        for (int i = 1; i < 10; i++) {
            assertTrue(km(i - 1) <= km(i));
        }
        // Scrolling past row 9 must bring the adapter to all 13 camps, or the wait times out.
        list.scrollToPosition(9);
        list.scrollBy(0, 5000);
        StandIn.until(() -> list.getAdapter().getItemCount() == 13);
    }


    @Test
    public void menuSearchListsTheCampsOfTheChosenDistrict() throws Exception {
        try (AutoCloseable nested = StandIn.nestedLoopsEnd()) {
            View page = main.campFragment.getView();
            main.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
            // State 3, whose district spinner must reach 2 entries, then district 1.
            StandIn.searchStateDistrict(page, 3, 2, 1);
            StandIn.until(() -> list.getAdapter().getItemCount() > 0 && "Majestic Camp".equals(StandIn.rowText(list, 0, R.id.bb_name)));
            assertEquals("Searching For Bengaluru Urban, Karnataka", ((TextView) page.findViewById(R.id.search_text)).getText().toString());
        }
    }

    @Test
    public void savedStateAndDistrictAreSearchedWhenTheTabIsShown() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).edit()
                .putInt("selectedState", 20).putInt("selectedDistrict", 2002)
                .putString("selectedStateName", "Maharashtra").putString("selectedDistrictName", "Pune").commit();
        // Leaving for page 1 and coming back to page 2 shows the tab again; the saved selection
        // should give exactly one camp.
        main.navigateToPage(1);
        main.navigateToPage(2);
        StandIn.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Pune University Camp", StandIn.rowText(list, 0, R.id.bb_name));
    }

    @Test
    public void aCampsPhoneCallsAndItsVenueOpensTheMap() {
        View card = StandIn.row(list, 0);
        // The phone tap opens a dialog of choices; item 0 places the call.
        card.findViewById(R.id.bb_ph).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01123404446", call.getData().toString());

        card.findViewById(R.id.bb_add).performClick();
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // Only the destination is checked; it holds the camp's coordinates.
        assertTrue(map.getData().toString(), map.getData().toString().contains("daddr=28.626,77.201"));
    }
}
