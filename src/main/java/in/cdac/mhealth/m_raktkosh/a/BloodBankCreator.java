/*
 * Parceling factory for BloodBank, held in BloodBank.CREATOR; it rebuilds a record through the
 * Parcel constructor and creates typed arrays of the requested size.
 */
package in.cdac.mhealth.m_raktkosh.a;

import android.os.Parcel;
import android.os.Parcelable;

final class BloodBankCreator implements Parcelable.Creator<BloodBank> {
    @Override
    public BloodBank createFromParcel(Parcel source) {
        return new BloodBank(source);
    }

    @Override
    public BloodBank[] newArray(int size) {
        return new BloodBank[size];
    }
}
