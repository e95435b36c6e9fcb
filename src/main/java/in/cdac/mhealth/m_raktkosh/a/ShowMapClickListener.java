/*
 * Handles a tap on an address. After click feedback and a location permission check through
 * MainActivity, it reads the Play Services availability status. Depending on that status, it
 * starts either MapActivity with both coordinate pairs and the label as extras, or a directions
 * URL that any app may open. The source coordinates come from the adapter and the destination from
 * this listener, set when the row was bound. Errors while building or starting either intent end
 * in a toast.
 */
package in.cdac.mhealth.m_raktkosh.a;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import in.cdac.mhealth.m_raktkosh.MainActivity;
import in.cdac.mhealth.m_raktkosh.location.MapActivity;
import in.cdac.mhealth.m_raktkosh.ViewUtils;

/**
 * Opens directions from the adapter's source coordinates to one blood bank. It uses MapActivity
 * when the status check returns SUCCESS, and a maps URL otherwise.
 */
class ShowMapClickListener implements View.OnClickListener {
    /**
     * The destination and the label belong to the one record bound when this listener was created.
     */
    final String destLatitude;
    final String destLongitude;
    final String location;
    final BloodBankAdapter adapter;

    ShowMapClickListener(BloodBankAdapter adapter, String destLatitude, String destLongitude, String location) {
        this.adapter = adapter;
        this.destLatitude = destLatitude;
        this.destLongitude = destLongitude;
        this.location = location;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.playClickFeedback(v);
        // Without location permission the tap does nothing more here.
        if (!MainActivity.checkLocationPermission(adapter.activity))
            return;
        try {
            int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(adapter.activity);
            // Any other status takes the URL path. Only SUCCESS opens MapActivity.
            if (status != ConnectionResult.SUCCESS) {
                // Play Services unusable: fall back to a maps URL
                Toast.makeText(adapter.activity, "Google Play Services are not updated.", Toast.LENGTH_SHORT).show();
                // For example, source 18.5,73.8 and destination 18.6,73.9 named X give
                // saddr=18.5,73.8&daddr=18.6,73.9 (X). The label is added as it is, in parentheses
                // after the destination.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?saddr=" +
                                adapter.sourceLatitude + "," + adapter.sourceLongitude
                                + "&daddr=" + destLatitude + "," + destLongitude
                                + " (" + location + ")"));
                adapter.activity.startActivity(intent);
            } else {
                // All five values go as raw strings under the keys SLA, SLO, DLA, DLO and LOC, so
                // the receiving screen must use these same keys.
                Intent intent = new Intent(adapter.activity, MapActivity.class);
                intent.putExtra("SLA", adapter.sourceLatitude);
                intent.putExtra("SLO", adapter.sourceLongitude);
                intent.putExtra("DLA", destLatitude);
                intent.putExtra("DLO", destLongitude);
                intent.putExtra("LOC", location);
                adapter.activity.startActivity(intent);
            }
        } catch (Exception e) {
            // Also catches the failure raised when no app can open the maps URL.
            e.printStackTrace();
            Toast.makeText(adapter.activity, "Unable to show Map.", Toast.LENGTH_SHORT).show();
        }
    }
}
