/*
 * Places widget callback for BloodRequestForm that stores the chosen place's display name and
 * formatted address as the form's hospitalName and hospitalAddress.
 */
package in.cdac.mhealth.m_raktkosh.BloodRequest;

import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

class BloodRequestPlaceSelectionListener implements PlaceSelectionListener {
    final BloodRequestForm activity;

    BloodRequestPlaceSelectionListener(BloodRequestForm ac){
        activity=ac;
    }

    @Override
    public void onPlaceSelected(Place place) {
        // The coordinates are only written to the log. The form keeps the name and address alone.
        LatLng latLng=place.getLocation();
        activity.hospitalName=place.getDisplayName();
        activity.hospitalAddress=place.getFormattedAddress();
        Log.i("PlacesApi", "onPlaceSelected"+latLng.latitude+"\n"+latLng.longitude);
    }

    @Override
    public void onError(Status status) {

    }
}
