/*
 * Rebuilds DistrictItem objects through their package-private Parcel constructor and makes typed
 * arrays for Android's Parcelable handling.
 */
package in.cdac.mhealth.m_raktkosh.lookup;

import android.os.Parcel;
import android.os.Parcelable;

final class DistrictItemCreator implements Parcelable.Creator<DistrictItem> {

    @Override
    public DistrictItem createFromParcel(Parcel source) {
        return new DistrictItem(source);
    }

    @Override
    public DistrictItem[] newArray(int size) {
        return new DistrictItem[size];
    }

}
