/*
 * Robolectric tests of ConnectBloodBank, the stock list around a logged-in hospital. setUp places
 * the device in Mumbai, stores a Delhi hospital with its login flag set, opens the screen and
 * waits for the list's adapter. The assertions therefore tell apart a search around the hospital
 * from one around the device. The tests cover the first page with its counts, paging on scroll,
 * the menu's state and district search, and the fallback to the device's fix once no hospital is
 * stored.
 */
package in.cdac.mhealth.m_raktkosh.stock;

import static org.junit.Assert.assertEquals;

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

import in.cdac.mhealth.m_raktkosh.ConnectBloodBank;
import in.cdac.mhealth.m_raktkosh.R;
import in.cdac.mhealth.m_raktkosh.StandIn;
import in.cdac.mhealth.m_raktkosh.services.StockDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class ConnectBloodBankTest {

    private ConnectBloodBank screen;
    private RecyclerView list;
    private TextView total;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // The device is in Mumbai; the logged-in hospital is in Delhi, and the search is around it.
        StandIn.locateAt(19.0, 72.84);
        StockDatabaseHelper database = new StockDatabaseHelper(RuntimeEnvironment.getApplication());
        database.insertHospital(103, 6001, "Safdarjung Hospital Blood Bank", "safdarjung",
                "051029e87aa5c64e1f46553a875bbce7826b0fe4", "1", "28.5685", "77.2066");
        database.setLogFlag("1");
        screen = Robolectric.buildActivity(ConnectBloodBank.class).setup().get();
        list = (RecyclerView) screen.findViewById(R.id.bbList);
        total = (TextView) screen.findViewById(R.id.bb_tot_record);
        // The fetch answers off the main thread, so the adapter is set only after StandIn.until
        // has idled the looper for a while.
        StandIn.until(() -> list.getAdapter() != null);
    }


    @Test
    public void menuSearchListsTheStockOfTheChosenDistrict() throws Exception {
        // The search panel waits for states in a nested loop, and the watch lets that loop return
        // as on a device; closing it ends the watch.
        try (AutoCloseable nested = StandIn.nestedLoopsEnd()) {
            View page = screen.getWindow().getDecorView();
            screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
            // Picks state entry 2, waits for its 3 districts and picks entry 1, which the heading
            // below reports as Mumbai, Maharashtra.
            StandIn.searchStateDistrict(page, 2, 3, 1);
            StandIn.until(() -> list.getAdapter().getItemCount() > 0 && "KEM Hospital Blood Bank".equals(StandIn.rowText(list, 0, R.id.bb_name)));
            assertEquals("Searching For Mumbai, Maharashtra", ((TextView) page.findViewById(R.id.search_text)).getText().toString());
        }
    }

    @Test
    public void withNoStoredHospitalTheStockAroundTheDeviceIsListed() throws Exception {
        // With no hospital stored, a new screen searches around the device's fix from setUp, so a
        // Mumbai bank comes first.
        new StockDatabaseHelper(RuntimeEnvironment.getApplication()).deleteHospitals();
        ConnectBloodBank again = Robolectric.buildActivity(ConnectBloodBank.class).setup().get();
        RecyclerView banks = (RecyclerView) again.findViewById(R.id.bbList);
        StandIn.until(() -> banks.getAdapter() != null && banks.getAdapter().getItemCount() > 0);
        assertEquals("KEM Hospital Blood Bank", StandIn.rowText(banks, 0, R.id.bb_name));
    }

    @Test
    public void listsStockWithCountsAroundTheHospitalAndPagesOnScroll() throws Exception {
        // The label names the hospital's location as the base, and row 0 lists only groups with
        // units, as group and count pairs.
        assertEquals("Total 14 record(s). (RESULT BASED ON BLOOD BANK LOCATION)", total.getText().toString());
        assertEquals("Safdarjung Hospital Blood Bank", StandIn.rowText(list, 0, R.id.bb_name));
        assertEquals("A+Ve: 5, B-Ve: 2, O+Ve: 11", StandIn.rowText(list, 0, R.id.bb_available_qty));
        // Scrolling to row 9 and then far down reaches the list's end, which fetches the next page
        // until all 14 records are held.
        list.scrollToPosition(9);
        list.scrollBy(0, 5000);
        StandIn.until(() -> list.getAdapter().getItemCount() == 14);
    }
}
