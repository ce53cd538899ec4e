package com.zalnetor.android.pojo;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Small general-purpose row: a label with an id, used for tab and tag rows (fId and fName, the keys
 * of the forum tags the server sends), for choice lists (id, name and a selected flag), and for
 * picture grids (id 1 marks the "add" placeholder, id 2 a picture, given either as a URL in name or
 * as a local bitmap). Parcelable because a tab list is put into fragment arguments.
 */
public class NameTEext implements Parcelable {

    private int id;
    private String name;
    private int fId;
    private String fName;
    /**
     * Selection state of the row; false unless a constructor or setFlag sets it.
     */
    private boolean flag;
    /**
     * Index given by the caller (the slot a tag was placed in, or the index of a picked photo).
     */
    private int position;
    /**
     * A picture picked on this device; null when the picture is given by URL in name.
     */
    private Bitmap bitmap;

    public NameTEext() {
    }

    public NameTEext(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public NameTEext(String fName, int fId) {
        this.fName = fName;
        this.fId = fId;
    }

    public NameTEext(int id, String name, boolean flag) {
        this.id = id;
        this.name = name;
        this.flag = flag;
    }

    public NameTEext(int id, String name, int position) {
        this.id = id;
        this.name = name;
        this.position = position;
    }

    public NameTEext(int id, Bitmap bitmap, int position) {
        this.id = id;
        this.bitmap = bitmap;
        this.position = position;
    }

    public NameTEext(int fId, int position, String fName, boolean flag) {
        this.fId = fId;
        this.position = position;
        this.fName = fName;
        this.flag = flag;
    }

    protected NameTEext(Parcel in) {
        id = in.readInt();
        name = in.readString();
        fId = in.readInt();
        fName = in.readString();
        flag = in.readByte() != 0;
        position = in.readInt();
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
    }

    public static final Creator<NameTEext> CREATOR = new Creator<NameTEext>() {
        @Override
        public NameTEext createFromParcel(Parcel in) {
            return new NameTEext(in);
        }

        @Override
        public NameTEext[] newArray(int size) {
            return new NameTEext[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(fId);
        dest.writeString(fName);
        dest.writeByte((byte) (flag ? 1 : 0));
        dest.writeInt(position);
        dest.writeParcelable(bitmap, flags);
    }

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

    public int getfId() {
        return fId;
    }

    public void setfId(int fId) {
        this.fId = fId;
    }

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
