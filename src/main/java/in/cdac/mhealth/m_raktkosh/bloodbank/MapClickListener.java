/*
 * Opens directions from the adapter's source point to one camp. It needs location permission and
 * non-empty destination coordinates. With Google Play Services available it starts MapActivity
 * with the points as extras; otherwise it opens a maps web URL. Any exception during this becomes
 * a toast.
 */
package in.cdac.mhealth.m_raktkosh.bloodbank;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import in.cdac.mhealth.m_raktkosh.MainActivity;
import in.cdac.mhealth.m_raktkosh.ViewUtils;
import in.cdac.mhealth.m_raktkosh.location.MapActivity;

class MapClickListener implements View.OnClickListener {
    final CampAdapter adapter;
    /**
     * Destination latitude, longitude and place label for this camp, as strings.
     */
    final String loc_lat;
    final String loc_long;
    final String location;

    MapClickListener(CampAdapter adapter, String loc_lat, String loc_long, String location) {

        this.adapter = adapter;
        this.loc_lat = loc_lat;
        this.loc_long = loc_long;
        this.location = location;
    }

    @Override
    public void onClick(View view) {

        ViewUtils.playClickFeedback(view);

        if (!MainActivity.checkLocationPermission(adapter.activity)) return;

        try {
            // A null or empty value in either destination coordinate stops here with a toast, so
            // neither MapActivity nor the web URL gets a blank point.
            if (loc_lat == null || loc_lat.length() == 0 || loc_long == null || loc_long.length() == 0) {
                Toast.makeText(adapter.activity, "Latitude and Longitude of Location not Available.", Toast.LENGTH_SHORT).show();
                return;
            }

            // On any result but SUCCESS from this check, directions open through a web URL instead
            // of MapActivity.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(adapter.activity) != ConnectionResult.SUCCESS) {
                Toast.makeText(adapter.activity, "Google Play Services are not updated.", Toast.LENGTH_SHORT).show();
                // The start point is adapter.sourceLat and adapter.sourceLng, the same values
                // passed below as SLA and SLO.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + adapter.sourceLat + "," + adapter.sourceLng + "&daddr=" + loc_lat + "," + loc_long + " (" + location + ")"));
                adapter.activity.startActivity(intent);
                return;
            }

            // Extras SLA and SLO carry the start point, DLA and DLO the destination, and LOC the
            // place label.
            Intent intent = new Intent(adapter.activity, MapActivity.class);
            intent.putExtra("SLA", adapter.sourceLat);
            intent.putExtra("SLO", adapter.sourceLng);
            intent.putExtra("DLA", loc_lat);
            intent.putExtra("DLO", loc_long);
            intent.putExtra("LOC", location);
            adapter.activity.startActivity(intent);
        } catch (Exception e) {

            e.printStackTrace();
            Toast.makeText(adapter.activity, "Unable to show Map.", Toast.LENGTH_SHORT).show();
        }
    }
}
