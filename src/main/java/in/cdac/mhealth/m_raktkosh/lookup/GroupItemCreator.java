/*
 * Rebuilds GroupItem objects through their package-private Parcel constructor and makes typed
 * arrays for Android's Parcelable handling.
 */
package in.cdac.mhealth.m_raktkosh.lookup;

import android.os.Parcel;
import android.os.Parcelable;

final class GroupItemCreator implements Parcelable.Creator<GroupItem> {

    @Override
    public GroupItem createFromParcel(Parcel source) {
        return new GroupItem(source);
    }

    @Override
    public GroupItem[] newArray(int size) {
        return new GroupItem[size];
    }

}
