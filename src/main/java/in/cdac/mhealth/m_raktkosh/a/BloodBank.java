/*
 * Holds one blood bank record as plain strings and lets it travel between Android components as a
 * Parcelable. The network tasks fill a record through its setters. The list adapter and its click
 * listeners read it through getters. writeToParcel flattens the record and the package-private
 * Parcel constructor rebuilds it, reached through CREATOR, and the two must agree on one fixed
 * field order. code, fax and mobile have setters but no getters, so within this class they are
 * read only when written to a parcel.
 */
package in.cdac.mhealth.m_raktkosh.a;

import android.os.Parcel;
import android.os.Parcelable;

public class BloodBank implements Parcelable {

    private String name;
    private String address;
    private String phone;
    private String email;
    private String facilities;
    /**
     * Kept as text; the adapter shows it with a " KMs" suffix, so it holds just the number.
     */
    private String distance;
    private String code;
    private String type;
    /**
     * Latitude and longitude stay unparsed strings and are passed as they are into map intent
     * extras and a maps URL.
     */
    private String latitude;
    private String longitude;
    /**
     * available, notAvailable and moderate are filled from the JSON keys a_s, n_s and m_s; the
     * adapter hides each one's row when its value is null or empty.
     */
    private String available;
    private String notAvailable;
    private String moderate;
    private String state;
    private String district;
    private String website;
    private String fax;
    private String zone;
    private String city;
    private String lastUpdated;
    private String mobile;
    private String pincode;

    /**
     * Every field starts null; the network tasks then set only the fields they read from JSON.
     */
    public BloodBank() {
    }

    /**
     * Android's parceling looks up this public static field by name; BloodBankCreator delegates to
     * the Parcel constructor below.
     */
    public static final Parcelable.Creator<BloodBank> CREATOR = new BloodBankCreator();

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFacilities() {
        return facilities;
    }

    public void setFacilities(String facilities) {
        this.facilities = facilities;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getModerate() {
        return moderate;
    }

    public void setModerate(String moderate) {
        this.moderate = moderate;
    }

    public String getNotAvailable() {
        return notAvailable;
    }

    public void setNotAvailable(String notAvailable) {
        this.notAvailable = notAvailable;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in BloodBank(Parcel) field for field. A new
        // field must go at the same position in both places.
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(facilities);
        dest.writeString(distance);
        dest.writeString(code);
        dest.writeString(type);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(available);
        dest.writeString(notAvailable);
        dest.writeString(moderate);
        dest.writeString(state);
        dest.writeString(district);
        // The order here follows neither the field declarations nor the getters: pincode comes
        // right after district, and mobile comes before zone. Only the match with the reading
        // constructor matters.
        dest.writeString(pincode);
        dest.writeString(website);
        dest.writeString(fax);
        dest.writeString(mobile);
        dest.writeString(zone);
        dest.writeString(city);
        dest.writeString(lastUpdated);
    }

    /**
     * Reads the 22 strings back in exactly the order writeToParcel wrote them, and a null that was
     * written comes back as null. Any shift, such as swapping two reads, silently puts values into
     * the wrong fields rather than failing.
     */
    BloodBank(Parcel source) {
        this.name = source.readString();
        this.address = source.readString();
        this.phone = source.readString();
        this.email = source.readString();
        this.facilities = source.readString();
        this.distance = source.readString();
        this.code = source.readString();
        this.type = source.readString();
        this.latitude = source.readString();
        this.longitude = source.readString();
        this.available = source.readString();
        this.notAvailable = source.readString();
        this.moderate = source.readString();
        this.state = source.readString();
        this.district = source.readString();
        this.pincode = source.readString();
        this.website = source.readString();
        this.fax = source.readString();
        this.mobile = source.readString();
        this.zone = source.readString();
        this.city = source.readString();
        this.lastUpdated = source.readString();
    }
}
