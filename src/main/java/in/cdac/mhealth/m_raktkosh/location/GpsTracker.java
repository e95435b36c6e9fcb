package in.cdac.mhealth.m_raktkosh.location;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

/**
 * The device's position from the platform's LocationManager: the last fix of the GPS or the
 * network provider, kept up to date while the tracker listens.
 */
public class GpsTracker implements LocationListener {

    private static final long MIN_TIME_MS = 60000;
    private static final float MIN_DISTANCE_M = 10;

    private final Context context;
    private final LocationManager locationManager;
    private boolean canGetLocation;
    private Location location;

    public GpsTracker(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        getLocation();
    }

    /** Reads the newest fix of the enabled providers, and listens for new ones. */
    public Location getLocation() {
        try {
            for (String provider : new String[] {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                if (!locationManager.isProviderEnabled(provider)) {
                    continue;
                }
                canGetLocation = true;
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this);
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
        } catch (SecurityException e) {
            // Without the location permission there is no fix.
            e.printStackTrace();
        }
        return location;
    }

    /** True when a provider is enabled, even before it has a fix (the position is then 0, 0). */
    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return location == null ? 0.0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0.0 : location.getLongitude();
    }

    public void stopUsingGps() {
        locationManager.removeUpdates(this);
    }

    /** Offers to open the location settings when no provider gives a fix. */
    public void showSettingsAlert() {
        new AlertDialog.Builder(context)
                .setTitle("GPS settings")
                .setMessage("Location is not enabled. Do you want to go to the settings menu?")
                .setPositiveButton("Settings", new SettingsClickListener(context))
                .setNegativeButton("Cancel", null)
                .show();
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        location = newLocation;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    static class SettingsClickListener implements DialogInterface.OnClickListener {
        final Context context;

        SettingsClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }
}
