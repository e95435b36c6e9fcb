package in.cdac.mhealth.m_raktkosh.location;

import java.util.ArrayList;

import in.cdac.mhealth.m_raktkosh.ViewUtils;

/**
 * LOCATION results are suggestions for typed text; LAT_LONG results hold the one picked place
 * with its coordinates.
 */
public interface PlaceResultListener {
    void onPlacesFound(boolean success, ArrayList<Place> places, ViewUtils.LocationType type);
}
