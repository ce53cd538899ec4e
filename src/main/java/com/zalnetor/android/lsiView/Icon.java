package com.zalnetor.android.lsiView;

/**
 * One tile of an icon grid: an image resource and its label.
 */
public class Icon {

    private int iId;
    private String iName;

    public Icon(int iId, String iName) {
        this.iId = iId;
        this.iName = iName;
    }

    public int getiId() {
        return iId;
    }

    public String getiName() {
        return iName;
    }
}
