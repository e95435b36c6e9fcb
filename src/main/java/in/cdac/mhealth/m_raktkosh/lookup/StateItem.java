/*
 * Holds a state's numeric code and its label, and carries both through a Parcel so that spinner
 * entries survive saved instance state.
 */
package in.cdac.mhealth.m_raktkosh.lookup;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Spinner entry for a state. toString and getName both return the label, and getId returns its
 * code.
 */
public class StateItem implements Parcelable {
    public static final Creator<StateItem> CREATOR = new StateItemCreator();
    private int id;
    private String name;

    public StateItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads id and then name, the order writeToParcel writes them; changing one without the other
     * misreads every parcelled item.
     */
    StateItem(Parcel source) {
        id = source.readInt();
        name = source.readString();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds only an int and a string, with no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }
}
