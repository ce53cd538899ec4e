package com.zalnetor.android.pojo;

/**
 * The delivery address an order preview has chosen; its id, name and phone go back with the
 * submitted order.
 */
public class CheckedAddress {

    private int id;
    private String userName;
    private String telNumber;
    private String fullRegion;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTelNumber() {
        return telNumber;
    }

    public void setTelNumber(String telNumber) {
        this.telNumber = telNumber;
    }

    public String getFullRegion() {
        return fullRegion;
    }

    public void setFullRegion(String fullRegion) {
        this.fullRegion = fullRegion;
    }
}
