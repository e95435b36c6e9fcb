/*
 * Runs a place-name search off the main thread. doInBackground posts the typed text to the search
 * endpoint and turns each element of the JSON array reply into a Place through toPlace, and
 * onPostExecute passes the list to the listener on the main thread. Any exception while posting or
 * parsing becomes a null result.
 */
package in.cdac.mhealth.m_raktkosh.location;

import android.app.Activity;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import common.android.app.util.net.HttpPoster;
import in.cdac.mhealth.m_raktkosh.R;
import in.cdac.mhealth.m_raktkosh.ViewUtils;

/**
 * Asks the server for the places whose names match the typed text, and hands them to the
 * listener as LOCATION results; a failed look-up reports false with no places.
 */
public class PlaceAutocompleteTask extends AsyncTask<CharSequence, Void, ArrayList<Place>> {

    private final Activity activity;
    private final PlaceResultListener listener;

    public PlaceAutocompleteTask(Activity activity, PlaceResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected ArrayList<Place> doInBackground(CharSequence... input) {
        try {
            HashMap<String, String> form = new HashMap<>();
            // Only the first argument is sent. Executing with no argument throws inside the try,
            // so it is reported like any other failure.
            form.put("input", input[0].toString());
            JSONArray array = new JSONArray(new HttpPoster(activity).post(
                    activity.getString(R.string.service_ip) + "/Blood_Bank/service/places/search", form));
            ArrayList<Place> places = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // One malformed element fails the whole search, because the exception leaves the
                // loop and the partly built list is dropped.
                places.add(toPlace(array.getJSONObject(i)));
            }
            return places;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * PlaceDetailsTask also uses this. All four keys must be present, and lat and long must parse
     * as numbers, or JSONObject throws and the caller reports failure.
     */
    static Place toPlace(JSONObject json) throws Exception {
        return new Place(json.getString("place_id"), json.getString("name"),
                json.getDouble("lat"), json.getDouble("long"));
    }

    @Override
    protected void onPostExecute(ArrayList<Place> places) {
        listener.onPlacesFound(places != null, places == null ? new ArrayList<Place>() : places,
                ViewUtils.LocationType.LOCATION);
    }
}
