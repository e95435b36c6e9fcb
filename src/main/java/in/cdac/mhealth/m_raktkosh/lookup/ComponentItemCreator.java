/*
 * Rebuilds ComponentItem objects through their package-private Parcel constructor and makes typed
 * arrays for Android's Parcelable handling.
 */
package in.cdac.mhealth.m_raktkosh.lookup;

import android.os.Parcel;
import android.os.Parcelable;

final class ComponentItemCreator implements Parcelable.Creator<ComponentItem> {

    @Override
    public ComponentItem createFromParcel(Parcel source) {
        return new ComponentItem(source);
    }

    @Override
    public ComponentItem[] newArray(int size) {
        return new ComponentItem[size];
    }

}
