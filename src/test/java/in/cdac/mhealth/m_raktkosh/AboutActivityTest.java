/*
 * Builds the about screen through Robolectric and checks two texts: the exact heading of its
 * component list, and that the sixth point names the alert and notification system.
 */
package in.cdac.mhealth.m_raktkosh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheSixComponentPoints() {
        // setup() runs create, start and resume, so the layout is inflated before its views are
        // looked up.
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("e-Rakt Kosh has six major components for management of the blood donation life cycle:",
                ((TextView) activity.findViewById(R.id.components)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.point6)).getText().toString()
                .contains("Alert and Notification System"));
    }
}
