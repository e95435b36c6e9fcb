/*
 * Opens directions from the adapter's source coordinates to a bank's coordinates when its address
 * is tapped. After click feedback and the location permission check, it stops with a toast if
 * either destination coordinate is empty. When Google Play services report SUCCESS, it starts
 * MapActivity with the coordinates and name as extras; otherwise it opens the web maps URL. Any
 * exception is caught and shown as a toast.
 */
package in.cdac.mhealth.m_raktkosh.stock;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import in.cdac.mhealth.m_raktkosh.MainActivity;
import in.cdac.mhealth.m_raktkosh.ViewUtils;
import in.cdac.mhealth.m_raktkosh.location.MapActivity;

class DirectionsClickListener implements View.OnClickListener {

    final StockAdapter adapter;
    final String destLat;
    final String destLng;
    final String locationName;

    DirectionsClickListener(StockAdapter adapter, String destLat, String destLng, String locationName) {
        this.adapter = adapter;
        this.destLat = destLat;
        this.destLng = destLng;
        this.locationName = locationName;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.playClickFeedback(v);
        if(!MainActivity.checkLocationPermission(adapter.activity)) {
            return;
        }
        try {
            // TextUtils.isEmpty treats null and "" alike, so a missing or blank coordinate takes
            // this path.
            if(TextUtils.isEmpty(destLat) || TextUtils.isEmpty(destLng)){
                Toast.makeText(adapter.activity,"Latitude and Longitude of Location not Available.",Toast.LENGTH_SHORT).show();
                return;
            }
            int isGooglePlayUpdated = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(adapter.activity);
            // Any result but SUCCESS falls back to the web maps URL. The location name goes in
            // parentheses after the destination as its label.
            if(isGooglePlayUpdated != ConnectionResult.SUCCESS){
                Toast.makeText(adapter.activity,"Google Play Services are not updated.",Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + adapter.sourceLat + "," + adapter.sourceLng + "&daddr=" + destLat + "," + destLng + " (" + locationName + ")"));
                adapter.activity.startActivity(intent);

            }else{
                Intent intent = new Intent(adapter.activity, MapActivity.class);
                // The extras SLA, SLO, DLA, DLO and LOC carry the source latitude and longitude,
                // the destination latitude and longitude, and the name; the receiving screen has
                // to read the same keys.
                intent.putExtra("SLA", adapter.sourceLat);
                intent.putExtra("SLO", adapter.sourceLng);
                intent.putExtra("DLA", destLat);
                intent.putExtra("DLO", destLng);
                intent.putExtra("LOC", locationName);
                adapter.activity.startActivity(intent);
            }

        }catch (Exception ex){
            ex.printStackTrace();
            Toast.makeText(adapter.activity,"Unable to show Map.",Toast.LENGTH_SHORT).show();

        }
    }
}
