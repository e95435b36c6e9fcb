package in.cdac.mhealth.m_raktkosh.location;

/**
 * A place found by PlaceAutocompleteTask or PlaceDetailsTask. toString is the name the
 * suggestion list shows.
 */
public class Place {
    private final String placeId;
    private final String name;
    private final double latitude;
    private final double longitude;

    public Place(String placeId, String name, double latitude, double longitude) {
        this.placeId = placeId;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getPlaceId() {
        return placeId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return name;
    }
}
