/*
 * Opens directions from the adapter's source coordinates to a blood bank when its map view is
 * tapped. With Google Play services available it starts MapActivity with both coordinate pairs and
 * the location name as extras. Otherwise it shows a warning and opens a maps directions address
 * through ACTION_VIEW. Missing destination coordinates, or any exception, end in a short toast
 * instead.
 */
package in.cdac.mhealth.m_raktkosh.stock;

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
    final StockTabAdapter adapter;
    final String destLatitude;
    final String destLongitude;
    final String locationName;

    MapClickListener(StockTabAdapter adapter, String destLatitude, String destLongitude, String locationName) {
        this.adapter = adapter;
        this.destLatitude = destLatitude;
        this.destLongitude = destLongitude;
        this.locationName = locationName;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.playClickFeedback(v);

        // Without location permission the tap does nothing more.
        if (!MainActivity.checkLocationPermission(adapter.activity)) {
            return;
        }

        try {
            // If either destination value is null or empty, no route is attempted.
            if (destLatitude == null || destLatitude.length() == 0
                    || destLongitude == null || destLongitude.length() == 0) {
                Toast.makeText(adapter.activity, "Latitude and Longitude of Location not Available.", Toast.LENGTH_SHORT).show();
            } else {
                // Only a SUCCESS result counts as available; any other status, such as an outdated
                // install, takes the browser-style fallback.
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(adapter.activity) == ConnectionResult.SUCCESS) {
                    Intent intent = new Intent(adapter.activity,
                            MapActivity.class);
                    // SLA and SLO carry the source pair, DLA and DLO the destination pair, and LOC
                    // the name.
                    intent.putExtra("SLA", adapter.sourceLat);
                    intent.putExtra("SLO", adapter.sourceLng);
                    intent.putExtra("DLA", destLatitude);
                    intent.putExtra("DLO", destLongitude);
                    intent.putExtra("LOC", locationName);
                    adapter.activity.startActivity(intent);
                } else {
                    Toast.makeText(adapter.activity, "Google Play Services are not updated.", Toast.LENGTH_SHORT).show();
                    // The fallback sends saddr and daddr as latitude,longitude pairs with the name
                    // in parentheses after the destination, e.g. daddr=12.9,77.5 (City Blood
                    // Bank).
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps?"
                                    + "saddr="
                                    + adapter.sourceLat
                                    + ","
                                    + adapter.sourceLng
                                    + "&daddr="
                                    + destLatitude
                                    + ","
                                    + destLongitude
                                    + " ("
                                    + locationName
                                    + ")"));
                    adapter.activity.startActivity(intent);
                }
            }
        } catch (Exception e) {
            // Any failure, such as no installed app able to handle the intent, is logged and
            // reported by toast.
            e.printStackTrace();
            Toast.makeText(adapter.activity, "Unable to show Map.", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
