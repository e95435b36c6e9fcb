package in.cdac.mhealth.m_raktkosh.lookup;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds items through StateItem(Parcel), which owns the field order.
 */
final class StateItemCreator implements Parcelable.Creator<StateItem> {

    @Override
    public StateItem createFromParcel(Parcel source) {
        return new StateItem(source);
    }

    @Override
    public StateItem[] newArray(int size) {
        return new StateItem[size];
    }

}
