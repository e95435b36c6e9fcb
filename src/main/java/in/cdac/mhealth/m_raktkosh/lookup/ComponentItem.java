/*
 * Holds a blood component's numeric id and display name, and lets it travel in a Parcel through
 * ComponentItemCreator. toString returns only the name, so wherever the item is shown as text, the
 * id stays hidden.
 */
package in.cdac.mhealth.m_raktkosh.lookup;

import android.os.Parcel;
import android.os.Parcelable;

public class ComponentItem implements Parcelable {
    /**
     * Android reads this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<ComponentItem> CREATOR = new ComponentItemCreator();
    private int id;
    private String name;

    public ComponentItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads in the same order writeToParcel writes, id then name. Changing one order without the
     * other mismatches the fields.
     */
    ComponentItem(Parcel source) {
        id = source.readInt();
        name = source.readString();
    }

    public int getId() {
        return id;
    }

    @Override
    public int describeContents() {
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
