package in.cdac.mhealth.m_raktkosh.bloodbank;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import in.cdac.mhealth.m_raktkosh.MainActivity;
import in.cdac.mhealth.m_raktkosh.ViewUtils;
import in.cdac.mhealth.m_raktkosh.location.MapActivity;

/**
 * Opens directions to a blood bank, in MapActivity or through a maps web URL.
 */
class MapClickListener implements View.OnClickListener {
    final CampAdapter holder;
    final String loc_lat;
    final String loc_long;
    final String location;

    MapClickListener(CampAdapter holder, String loc_lat, String loc_long, String location) {

        this.holder = holder;
        this.loc_lat = loc_lat;
        this.loc_long = loc_long;
        this.location = location;
    }

    @Override
    public void onClick(View view) {

        ViewUtils.playClickFeedback(view);

        // Returns without any message when the permission check fails.
        if (!MainActivity.checkLocationPermission(holder.activity)) return;

        try {
            // Null or empty coordinates show a toast, and no map opens.
            if (loc_lat == null || loc_lat.length() == 0 || loc_long == null || loc_long.length() == 0) {
                Toast.makeText(holder.activity, "Latitude and Longitude of Location not Available.", Toast.LENGTH_SHORT).show();
                return;
            }

            // On a non-zero result from this check, directions open through a web URL instead of
            // MapActivity.
            if (com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(holder.activity) != 0) {
                Toast.makeText(holder.activity, "Google Play Services are not updated.", Toast.LENGTH_SHORT).show();
                // The start point is holder.state and holder.district, the same values passed
                // below as SLA and SLO.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + holder.state + "," + holder.district + "&daddr=" + loc_lat + "," + loc_long + " (" + location + ")"));
                holder.activity.startActivity(intent);
                return;
            }

            Intent intent = new Intent(holder.activity, MapActivity.class);
            // The keys SLA, SLO, DLA, DLO and LOC are what MapActivity receives.
            intent.putExtra("SLA", holder.state);
            intent.putExtra("SLO", holder.district);
            intent.putExtra("DLA", loc_lat);
            intent.putExtra("DLO", loc_long);
            intent.putExtra("LOC", location);
            holder.activity.startActivity(intent);
        } catch (Exception e) {

            e.printStackTrace();
            Toast.makeText(holder.activity, "Unable to show Map.", Toast.LENGTH_SHORT).show();
        }
    }
}
