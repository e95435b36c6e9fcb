/*
 * Drives the blood bank tab of MainActivity against the BloodBankServer that StandIn.start()
 * brings up. setUp fixes a GPS location, grants location and phone permissions and stores page 1
 * as the selected page, then waits until the tab's list has an adapter. The tests cover the nearby
 * listing and its paging, the menu's state/district search, a place search, a saved selection
 * searched when the tab is shown again, and a card's map, call and mail actions. Server answers
 * come on other threads, so every check that depends on them waits through StandIn.until.
 */
package in.cdac.mhealth.m_raktkosh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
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
public class BloodBankTabTest {

    /**
     * Built fresh for each test by setUp; list and total are views inside its blood bank fragment.
     */
    private MainActivity main;
    private RecyclerView list;
    private TextView total;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.locateAt(28.6315, 77.2167);
        // Both permissions are granted before the activity is built, so the tab can read the last
        // known location and a card can start ACTION_CALL.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE);
        // The "selectedPage" preference is written before MainActivity is built, so the activity
        // opens on the blood bank tab whose fragment view is read below.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).edit().putInt("selectedPage", 1).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = main.bloodBankFragment.getView();
        list = (RecyclerView) page.findViewById(R.id.bbList);
        total = (TextView) page.findViewById(R.id.bb_tot_record);
        // Every test reads rows through this adapter, so setUp waits until the nearby search has
        // set it.
        StandIn.until(() -> list.getAdapter() != null);
    }

    @Test
    public void nearbyBanksComeInDistanceOrderAndPageOnScroll() throws Exception {
        // The footer gives the count of banks around the fix and names the location-based mode;
        // the nearest bank comes first.
        assertEquals("Total 14 record(s).    (RESULT BASED ON CURRENT LOCATION)", total.getText().toString());
        assertEquals("Red Cross Blood Bank", StandIn.rowText(list, 0, R.id.bb_name));
        assertEquals("Ram Manohar Lohia Blood Bank", StandIn.rowText(list, 1, R.id.bb_name));
        // Scrolling to row 9 and then further down should load the next page; the wait below
        // throws "timed out" unless the adapter reaches all 14 rows.
        list.scrollToPosition(9);
        list.scrollBy(0, 5000);
        StandIn.until(() -> list.getAdapter().getItemCount() == 14);
    }


    @Test
    public void menuSearchListsTheBanksOfTheChosenDistrict() throws Exception {
        // The search panel waits for the state list in a nested loop; nestedLoopsEnd lets that
        // loop return, and try-with-resources closes the watch when the test ends.
        try (AutoCloseable nested = StandIn.nestedLoopsEnd()) {
            View page = main.bloodBankFragment.getView();
            main.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
            // Picks state 1, waits until its district spinner holds 3 entries, then picks district
            // 2 and presses search.
            StandIn.searchStateDistrict(page, 1, 3, 2);
            // The list already holds nearby banks, so the wait checks for the district's first
            // bank and not just for a filled list.
            StandIn.until(() -> list.getAdapter().getItemCount() > 0 && "AIIMS Blood Bank".equals(StandIn.rowText(list, 0, R.id.bb_name)));
            assertEquals("Searching For South Delhi, Delhi", ((TextView) page.findViewById(R.id.search_text)).getText().toString());
        }
    }

    @Test
    public void aSavedStateTheFetchedListNoLongerHoldsLeavesBothPlaceholdersToSearch() throws Exception {
        // The state position is saved before the panel opens. Per the test's name, the fetched
        // state list no longer holds position 9, so both spinners stay on their placeholders.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).edit().putInt("stateposition", 9).commit();
        try (AutoCloseable nested = StandIn.nestedLoopsEnd()) {
            View page = main.bloodBankFragment.getView();
            main.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
            // Search is pressed without touching either spinner, which should end in the no-record
            // view.
            page.findViewById(R.id.btnSearch).performClick();
            TextView none = (TextView) page.findViewById(R.id.no_record_bb);
            StandIn.until(() -> none.getVisibility() == View.VISIBLE);
            assertEquals("No Record Found", none.getText().toString());
        }
    }

    @Test
    public void placeSearchListsBanksAroundThePlace() throws Exception {
        AutoCompleteTextView place = (AutoCompleteTextView) main.bloodBankFragment.getView().findViewById(R.id.loc);
        place.setText("pune");
        // Typing "pune" should give exactly one place suggestion.
        StandIn.until(() -> place.getAdapter() != null && place.getAdapter().getCount() == 1);
        // The click listener is called directly with position 0, as if the single suggestion had
        // been tapped.
        place.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // The footer switches to the searched-location mode once banks around that place arrive.
        StandIn.until(() -> total.getText().toString().contains("SEARCHED LOCATION"));
        assertEquals("Sassoon Blood Bank", StandIn.rowText(list, 0, R.id.bb_name));
    }

    @Test
    public void savedStateAndDistrictAreSearchedWhenTheTabIsShown() throws Exception {
        // Saved state and district ids, with their names, act as a selection made earlier.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).edit()
                .putInt("selectedState", 20).putInt("selectedDistrict", 2001)
                .putString("selectedStateName", "Maharashtra").putString("selectedDistrictName", "Mumbai").commit();
        // Going to page 0 and back to page 1 shows the tab again, which should search the saved
        // selection; the footer then names the selection mode, and one bank matches.
        main.navigateToPage(0);
        main.navigateToPage(1);
        StandIn.until(() -> total.getText().toString().contains("SEARCH SELECTION"));
        assertEquals("KEM Hospital Blood Bank", StandIn.rowText(list, 0, R.id.bb_name));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void cardActionsOpenTheMapACallAndTheMail() {
        // row binds a new holder for row 0 rather than the one on screen; its click listeners
        // still start activities from main.
        View card = StandIn.row(list, 0);
        card.findViewById(R.id.bb_add).performClick();
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The map intent carries the fix as its start and the bank's coordinates and name as its
        // destination.
        assertEquals("http://maps.google.com/maps?saddr=28.6315,77.2167&daddr=28.621,77.208 (Red Cross Blood Bank)",
                map.getData().toString());

        card.findViewById(R.id.bb_ph).performClick();
        // The phone tap opens a dialog of choices; clicking item 0 places the call.
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        options.getListView().performItemClick(null, 0, 0);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01123716441", call.getData().toString());

        // Registers a mail client for a mailto: ACTION_SENDTO, so Robolectric's package manager
        // can resolve one when the card's e-mail view is tapped.
        Intent mail = new Intent(Intent.ACTION_SENDTO).setData(android.net.Uri.parse("mailto:"));
        ResolveInfo client = new ResolveInfo();
        client.activityInfo = new android.content.pm.ActivityInfo();
        client.activityInfo.packageName = "mail.client";
        client.activityInfo.name = "Compose";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(mail, client);
        card.findViewById(R.id.bb_email).performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        // The bank's address must be the first entry of EXTRA_EMAIL.
        assertEquals("info@redcross.example", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
