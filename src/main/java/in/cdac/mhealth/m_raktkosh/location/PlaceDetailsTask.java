/*
 * Looks up one place by its id in the background. doInBackground posts the id to the details
 * endpoint and parses the single JSON object reply with PlaceAutocompleteTask.toPlace, so both
 * tasks read one reply format. onPostExecute wraps the result in a list of at most one place
 * before calling the listener.
 */
package in.cdac.mhealth.m_raktkosh.location;

import android.app.Activity;
import android.os.AsyncTask;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import common.android.app.util.net.HttpPoster;
import in.cdac.mhealth.m_raktkosh.R;
import in.cdac.mhealth.m_raktkosh.ViewUtils;

/**
 * Asks the server for a picked place's coordinates and hands the place to the listener as a
 * LAT_LONG result; a failed look-up reports false with no places.
 */
public class PlaceDetailsTask extends AsyncTask<CharSequence, Void, Place> {

    private final Activity activity;
    private final PlaceResultListener listener;

    public PlaceDetailsTask(Activity activity, PlaceResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected Place doInBackground(CharSequence... placeId) {
        try {
            HashMap<String, String> form = new HashMap<>();
            // The request key is "placeid", while the reply field that toPlace reads is
            // "place_id".
            form.put("placeid", placeId[0].toString());
            return PlaceAutocompleteTask.toPlace(new JSONObject(new HttpPoster(activity).post(
                    activity.getString(R.string.service_ip) + "/Blood_Bank/service/places/details", form)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Place place) {
        // The listener always gets a non-null list. It is empty when place is null, so callers
        // need not check for null.
        ArrayList<Place> places = new ArrayList<>();
        if (place != null) {
            places.add(place);
        }
        listener.onPlacesFound(place != null, places, ViewUtils.LocationType.LAT_LONG);
    }
}
