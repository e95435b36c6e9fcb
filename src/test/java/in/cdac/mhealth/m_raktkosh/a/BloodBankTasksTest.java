/*
 * Runs the two blood bank search tasks and checks the list each one hands back. The test class is
 * itself the ResultCallback: onResult stores the list and total in fields, and the assertions read
 * those fields after StandIn.finish(task) returns.
 */
package in.cdac.mhealth.m_raktkosh.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.cdac.mhealth.m_raktkosh.AboutActivity;
import in.cdac.mhealth.m_raktkosh.StandIn;

@RunWith(RobolectricTestRunner.class)
public class BloodBankTasksTest implements ResultCallback {

    private Activity activity;
    private ArrayList<BloodBank> banks;
    private int total;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    /**
     * Keeps only the latest call's list and total; startIndex is ignored.
     */
    @Override
    public void onResult(ArrayList<BloodBank> data, int total, int startIndex) {
        banks = data;
        this.total = total;
    }

    @Test
    public void nearbySearchListsBanksByDistanceFromTheFix() throws Exception {
        NearbyBloodBanksTask task = new NearbyBloodBanksTask(activity, this);
        // The arguments are latitude, longitude and "0". A total of 14 with only 10 banks returned
        // means one result holds fewer rows than the total, and the loop requires the distances
        // never to decrease down the list.
        task.execute("28.6315", "77.2167", "0");
        StandIn.finish(task);

        assertEquals(14, total);
        assertEquals(10, banks.size());
        assertEquals("Red Cross Blood Bank", banks.get(0).getName());
        for (int i = 1; i < banks.size(); i++) {
            assertTrue(Double.parseDouble(banks.get(i - 1).getDistance()) <= Double.parseDouble(banks.get(i).getDistance()));
        }
    }

    @Test
    public void stateSearchKeepsToTheDistrict() throws Exception {
        StateBloodBanksTask task = new StateBloodBanksTask(activity, this);
        // State "20" and district "2002" must narrow the result to a total of 1, the single
        // Sassoon bank.
        task.execute("20", "2002", "0");
        StandIn.finish(task);

        assertEquals(1, total);
        assertEquals("Sassoon Blood Bank", banks.get(0).getName());
    }
}
