/*
 * Checks the place search tasks, GpsTracker and MapActivity. The class is itself the
 * PlaceResultListener: onPlacesFound stores success, places and type, and the assertions read them
 * after StandIn.finish. Autocomplete returns suggestions with type LOCATION, and a suggestion's
 * place id then feeds PlaceDetailsTask, which reports coordinates with type LAT_LONG; an unknown
 * id reports failure with an empty list. GpsTracker is checked with the providers off and then on,
 * and MapActivity with two coordinate pairs in its extras.
 */
package in.cdac.mhealth.m_raktkosh.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.cdac.mhealth.m_raktkosh.AboutActivity;
import in.cdac.mhealth.m_raktkosh.StandIn;
import in.cdac.mhealth.m_raktkosh.ViewUtils;

@RunWith(RobolectricTestRunner.class)
public class LocationTest implements PlaceResultListener {

    private Activity activity;
    private boolean success;
    private ArrayList<Place> places;
    private ViewUtils.LocationType type;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    /**
     * All three fields are overwritten on each call, so every assertion sees only the latest
     * task's report.
     */
    @Override
    public void onPlacesFound(boolean success, ArrayList<Place> places, ViewUtils.LocationType type) {
        this.success = success;
        this.places = places;
        this.type = type;
    }

    @Test
    public void typedTextGivesSuggestionsAndAPickGivesItsCoordinates() throws Exception {
        PlaceAutocompleteTask search = new PlaceAutocompleteTask(activity, this);
        search.execute("saket");
        StandIn.finish(search);
        assertTrue(success);
        assertEquals(ViewUtils.LocationType.LOCATION, type);
        assertEquals(1, places.size());
        assertEquals("Saket, New Delhi", places.get(0).toString());

        PlaceDetailsTask details = new PlaceDetailsTask(activity, this);
        // The place id taken from the suggestion is the input here, so this step relies on the
        // search above having succeeded.
        details.execute(places.get(0).getPlaceId());
        StandIn.finish(details);
        assertTrue(success);
        assertEquals(ViewUtils.LocationType.LAT_LONG, type);
        assertEquals(28.5245, places.get(0).getLatitude(), 1e-9);
        assertEquals(77.2066, places.get(0).getLongitude(), 1e-9);
    }

    @Test
    public void anUnknownPlaceReportsFailure() throws Exception {
        PlaceDetailsTask details = new PlaceDetailsTask(activity, this);
        details.execute("p-nowhere");
        StandIn.finish(details);
        assertFalse(success);
        assertTrue(places.isEmpty());
    }

    @Test
    public void trackerTakesTheNewestFixOfTheEnabledProviders() {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // With both providers disabled, canGetLocation must be false.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertFalse(new GpsTracker(activity).canGetLocation());

        // Two fixes with different times: the network fix at 1000 ms and the GPS fix at 2000 ms.
        // With both providers on, the tracker must report 28.6315, 77.2167, the fix with the later
        // time.
        Location old = new Location(LocationManager.NETWORK_PROVIDER);
        old.setLatitude(19.0);
        old.setLongitude(72.8);
        old.setTime(1000);
        Location fresh = new Location(LocationManager.GPS_PROVIDER);
        fresh.setLatitude(28.6315);
        fresh.setLongitude(77.2167);
        fresh.setTime(2000);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, old);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fresh);
        GpsTracker tracker = new GpsTracker(activity);
        assertTrue(tracker.canGetLocation());
        assertEquals(28.6315, tracker.getLatitude(), 1e-9);
        assertEquals(77.2167, tracker.getLongitude(), 1e-9);
    }

    @Test
    public void mapShowsTheDistanceBetweenTheTwoPoints() {
        // SLA/SLO and DLA/DLO carry the two points as strings, and LOC carries the label. The
        // first text in the content's first layout must start with the label and show the
        // distance, about 7.18 km for these points: roughly 0.064 degrees of latitude apart and
        // 0.007 of longitude.
        Intent intent = new Intent(activity, MapActivity.class)
                .putExtra("SLA", "28.6315").putExtra("SLO", "77.2167")
                .putExtra("DLA", "28.5672").putExtra("DLO", "77.2100")
                .putExtra("LOC", "AIIMS Blood Bank");
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        ViewGroup content = (ViewGroup) map.findViewById(android.R.id.content);
        String summary = ((TextView) ((LinearLayout) content.getChildAt(0)).getChildAt(0)).getText().toString();
        assertTrue(summary, summary.startsWith("AIIMS Blood Bank"));
        assertTrue(summary, summary.contains("7.18 km"));
    }
}
