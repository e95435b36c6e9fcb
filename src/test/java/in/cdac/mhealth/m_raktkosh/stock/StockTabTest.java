/*
 * Robolectric tests of BloodBankStockFragment as it runs inside MainActivity. setUp puts the
 * device's fix in Delhi, saves page 0 as the selected page, builds the activity, finds the stock
 * fragment and waits for its list adapter. The tests cover the nearest-first page of 10 of 14
 * records and row reuse. They also cover state kept through a real Parcel, paging on scroll, and
 * the group and component spinners. Others cover place autocomplete, the menu's state and district
 * search with short or out-of-range saved positions, and a saved selection searched again when the
 * tab returns. Spinner picks are preceded by StandIn.touch so that they count as the user's own
 * choice.
 */
package in.cdac.mhealth.m_raktkosh.stock;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import in.cdac.mhealth.m_raktkosh.MainActivity;
import in.cdac.mhealth.m_raktkosh.R;
import in.cdac.mhealth.m_raktkosh.StandIn;

@RunWith(RobolectricTestRunner.class)
public class StockTabTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private RecyclerView list;
    private TextView total;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.locateAt(28.6315, 77.2167);
        // Written before the activity is built, so that the stock tab is the page set up and its
        // fragment exists for the loop below.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).edit().putInt("selectedPage", 0).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        BloodBankStockFragment stock = null;
        // The loop keeps the last match; if none is attached, stock stays null and getView throws
        // in setUp.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BloodBankStockFragment) {
                stock = (BloodBankStockFragment) f;
            }
        }
        android.view.View page = stock.getView();
        list = (RecyclerView) page.findViewById(R.id.bbList);
        total = (TextView) page.findViewById(R.id.bb_tot_record);
        StandIn.until(() -> list.getAdapter() != null);
    }


    @Test
    public void firstLoadListsNearbyStockByDistance() {
        // The first page holds 10 of the 14 records, nearest first; row 0 shows its distance to
        // two decimals and its moderate groups.
        assertEquals("Total 14 record(s).    (RESULT BASED ON CURRENT LOCATION)", total.getText().toString());
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Red Cross Blood Bank", StandIn.rowText(list, 0, R.id.bb_name));
        assertEquals("1.44 KMs", StandIn.rowText(list, 0, R.id.bb_dist));
        assertEquals("A+Ve, AB-Ve", StandIn.rowText(list, 0, R.id.bb_moderate));
        // the available block shows the groups with their units
        assertEquals("A+Ve: 3, O+Ve: 7, AB-Ve: 1", StandIn.rowText(list, 0, R.id.bb_available));

        // a row that showed the updated-today image, reused for a bank showing its last update
        RecyclerView.Adapter adapter = list.getAdapter();
        // Binding row 1 and then row 0 into one holder checks that rebinding sets bb_status
        // visible again instead of keeping row 1's state.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 1);
        adapter.bindViewHolder(holder, 0);
        assertEquals(android.view.View.VISIBLE, holder.itemView.findViewById(R.id.bb_status).getVisibility());
    }

    @Test
    public void theListSurvivesASavedAndRestoredState() {
        Bundle saved = new Bundle();
        // The saved Bundle makes a real Parcel round trip, read with the test's class loader, so
        // every Parcelable in it must write and read its fields in matching order; the restored
        // screen must show the same 10 rows.
        controller.saveInstanceState(saved);
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup(restored).get();
        RecyclerView restoredList = (RecyclerView) again.findViewById(R.id.bbList);
        assertEquals(10, restoredList.getAdapter().getItemCount());
        assertEquals("15-12-2026 18:00", StandIn.rowText(restoredList, 0, R.id.bb_status));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // Scrolling past row 9 fetches the next page, which brings the count to 14 and puts the
        // farthest bank last.
        list.scrollToPosition(9);
        list.scrollBy(0, 5000);
        StandIn.until(() -> list.getAdapter().getItemCount() == 14);
        assertEquals("Rashtrotthana Blood Bank", StandIn.rowText(list, 13, R.id.bb_name));
    }

    @Test
    public void changingTheComponentSearchesAgainAndAnEmptyReplySaysSo() throws Exception {
        // Group 8 narrows the total to 9 records and component 5 narrows it to 2, with row 0
        // showing only O+Ve units; each new search arrives asynchronously, hence the waits.
        Spinner group = (Spinner) main.findViewById(R.id.blood_group);
        Spinner component = (Spinner) main.findViewById(R.id.blood_component);
        StandIn.touch(group);
        group.setSelection(8); // O+Ve
        StandIn.until(() -> total.getText().toString().startsWith("Total 9 "));
        StandIn.touch(component);
        component.setSelection(5); // Packed Red Blood Cells
        StandIn.until(() -> total.getText().toString().startsWith("Total 2 "));
        assertEquals("O+Ve: 9", StandIn.rowText(list, 0, R.id.bb_available));

        StandIn.touch(group);
        group.setSelection(1); // AB-Ve: no bank holds it as packed cells
        // An empty reply must show the no-record view instead of leaving the old rows.
        TextView none = (TextView) main.findViewById(R.id.no_record_bb);
        StandIn.until(() -> none.getVisibility() == android.view.View.VISIBLE);
        assertEquals("No Record Found", none.getText().toString());
    }

    @Test
    public void placeSearchListsStockAroundThePickedPlace() throws Exception {
        AutoCompleteTextView place = (AutoCompleteTextView) main.findViewById(R.id.loc);
        // Typing waits for a single suggestion, and completing it and calling the click listener
        // at position 0 act as the user's pick; the search around its coordinates is labelled as a
        // searched location.
        place.setText("parel");
        StandIn.until(() -> place.getAdapter() != null && place.getAdapter().getCount() == 1);
        place.performCompletion();
        place.getOnItemClickListener().onItemClick(null, null, 0, 0);
        StandIn.until(() -> total.getText().toString().contains("SEARCHED LOCATION"));
        assertEquals("KEM Hospital Blood Bank", StandIn.rowText(list, 0, R.id.bb_name));
    }

    @Test
    public void menuSearchLoadsTheStatesThenTheDistrictAndSearchesThem() throws Exception {
        try (AutoCloseable nested = StandIn.nestedLoopsEnd()) {
            main.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
            // The spinner holds the placeholder plus three states once the panel's nested wait
            // returns.
            assertEquals(4, ((Spinner) main.findViewById(R.id.state)).getAdapter().getCount());
            // State entry 2 with 3 districts, district entry 2; the label and heading then name
            // Pune, Maharashtra.
            StandIn.searchStateDistrict(main.findViewById(R.id.stock_main_layout), 2, 3, 2); // Maharashtra, Pune
            StandIn.until(() -> total.getText().toString().contains("SEARCH SELECTION"));
            assertEquals("Sassoon Blood Bank", StandIn.rowText(list, 0, R.id.bb_name));
            assertEquals("Searching For Pune, Maharashtra", ((TextView) main.findViewById(R.id.search_text)).getText().toString());

            // the next state's list is shorter than the district position saved for Pune
            main.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
            // Karnataka has only 2 districts, so the district position saved for Pune cannot be
            // reused; the heading and the first row are each awaited because the reply comes
            // later.
            StandIn.searchStateDistrict(main.findViewById(R.id.stock_main_layout), 3, 2, 1); // Karnataka, Bengaluru Urban
            StandIn.until(() -> "Searching For Bengaluru Urban, Karnataka".equals(((TextView) main.findViewById(R.id.search_text)).getText().toString()));
            StandIn.until(() -> "Rashtrotthana Blood Bank".equals(StandIn.rowText(list, 0, R.id.bb_name)));
        }
    }

    @Test
    public void aSavedStateTheFetchedListNoLongerHoldsLeavesBothPlaceholdersToSearch() throws Exception {
        // Saved state position 9 lies past the fetched four-entry list, so searching at once
        // without a pick searches the placeholders and must end in the no-record view.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).edit().putInt("stateposition", 9).commit();
        try (AutoCloseable nested = StandIn.nestedLoopsEnd()) {
            main.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
            main.findViewById(R.id.stock_main_layout).findViewById(R.id.btnSearch).performClick();
            TextView none = (TextView) main.findViewById(R.id.no_record_bb);
            StandIn.until(() -> none.getVisibility() == android.view.View.VISIBLE);
        }
    }

    @Test
    public void savedStateAndDistrictAreSearchedWhenTheTabIsShown() throws Exception {
        // Saves state 7, district 701 and their names; leaving for page 2 and coming back to page
        // 0 makes the tab search that selection, giving 6 records and a heading built from the
        // saved names.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).edit()
                .putInt("selectedState", 7).putInt("selectedDistrict", 701)
                .putString("selectedStateName", "Delhi").putString("selectedDistrictName", "New Delhi").commit();
        main.navigateToPage(2);
        main.navigateToPage(0);
        StandIn.until(() -> total.getText().toString().contains("SEARCH SELECTION"));
        assertEquals("Total 6 record(s).    (RESULT BASED ON SEARCH SELECTION)", total.getText().toString());
        TextView heading = (TextView) main.findViewById(R.id.search_text);
        assertEquals("Searching For New Delhi, Delhi", heading.getText().toString());
    }
}
