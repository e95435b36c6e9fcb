package in.cdac.mhealth.m_raktkosh.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import in.cdac.mhealth.m_raktkosh.MainActivity;
import in.cdac.mhealth.m_raktkosh.R;
import in.cdac.mhealth.m_raktkosh.StandIn;

@RunWith(RobolectricTestRunner.class)
public class StateListTaskTest {

    private Activity activity;
    private Spinner spinner;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the blood bank tab's state spinner: its screen waits for the list
        spinner = (Spinner) activity.findViewById(R.id.bb_main_layout).findViewById(R.id.state);
    }

    /**
     * Runs the task and the main looper's messages. The screen waits in a nested loop that only a
     * RuntimeException thrown by a message to its handler ends: true when such a message came.
     */
    private boolean runAndWait(String url) throws Exception {
        StateListTask task = new StateListTask(activity, spinner);
        task.execute(url);
        task.get();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            return false;
        } catch (RuntimeException ended) {
            return true;
        }
    }

    @Test
    public void fillsTheSpinnerAndRestoresTheSavedState() throws Exception {
        activity.getSharedPreferences("MyPrefs", 0).edit().putInt("stateposition", 2).commit();
        assertTrue(runAndWait(activity.getString(R.string.service_ip) + "/Blood_Bank/service/bb/stateList"));

        assertEquals(4, spinner.getAdapter().getCount());
        assertEquals("Select State", spinner.getAdapter().getItem(0).toString());
        assertEquals(20, ((StateItem) spinner.getSelectedItem()).getId());
    }

    @Test
    public void aServerErrorStillEndsTheWait() throws Exception {
        assertTrue(runAndWait(activity.getString(R.string.service_ip) + "/Blood_Bank/service/bb/noStates"));
        assertEquals(1, spinner.getAdapter().getCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
