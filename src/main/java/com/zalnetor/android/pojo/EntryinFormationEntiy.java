package com.zalnetor.android.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A sales category the merchant has chosen for the entry application: the category id of the
 * picker and its name. Parcelable because the chosen list goes to the next screen in a Bundle;
 * equal when id and name are, so an unchecked category can be removed from the list again.
 */
public class EntryinFormationEntiy implements Parcelable {

    private int id;
    private String name;

    public EntryinFormationEntiy() {
    }

    public EntryinFormationEntiy(int id, String name) {
        this.id = id;
        this.name = name;
    }

    protected EntryinFormationEntiy(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    public static final Creator<EntryinFormationEntiy> CREATOR = new Creator<EntryinFormationEntiy>() {
        @Override
        public EntryinFormationEntiy createFromParcel(Parcel in) {
            return new EntryinFormationEntiy(in);
        }

        @Override
        public EntryinFormationEntiy[] newArray(int size) {
            return new EntryinFormationEntiy[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EntryinFormationEntiy)) {
            return false;
        }
        EntryinFormationEntiy that = (EntryinFormationEntiy) o;
        return id == that.id && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }
}
