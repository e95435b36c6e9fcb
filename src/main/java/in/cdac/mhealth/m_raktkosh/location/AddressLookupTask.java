/*
 * Runs the reverse geocoding on AsyncTask's worker thread in doInBackground. The result is applied
 * on the UI thread in onPostExecute, where the toolbar may be changed. A null result at any step
 * leaves the subtitle unchanged.
 */
package in.cdac.mhealth.m_raktkosh.location;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;

import java.util.List;
import java.util.Locale;

import in.cdac.mhealth.m_raktkosh.ViewUtils;

/**
 * Looks up the address of a fix with the platform's Geocoder and shows it as the toolbar's
 * subtitle. With no fix, or no address found, the subtitle stays as it is.
 */
public class AddressLookupTask extends AsyncTask<Location, Void, String> {

    private final Activity activity;

    public AddressLookupTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Location... locations) {
        // Calling execute() with no argument is handled like a null location.
        Location location = locations.length == 0 ? null : locations[0];
        if (location == null) {
            return null;
        }
        try {
            List<Address> found = new Geocoder(activity, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found == null || found.isEmpty()) {
                return null;
            }
            Address address = found.get(0);
            StringBuilder text = new StringBuilder();
            // getMaxAddressLineIndex() is -1 when the address has no lines, so the loop does not
            // run. Example: lines "A" and "B" give "A, B".
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                text.append(i == 0 ? "" : ", ").append(address.getAddressLine(i));
            }
            // With no lines, the locality is used instead. If that is null too, the subtitle stays
            // as it is.
            return text.length() > 0 ? text.toString() : address.getLocality();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String address) {
        if (address != null) {
            ViewUtils.setToolbarSubtitle(activity, address);
        }
    }
}
