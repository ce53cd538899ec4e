/*
 * Holds one delivery address as private fields with a getter and setter each. There are no checks
 * and no derived values, so fullRegion is not rebuilt when the province, city, county or detail
 * fields change.
 */
package com.zalnetor.android.pojo;

/**
 * One delivery address of the user, as the address list, address detail and default address
 * replies send it. fullRegion is the ready-made text of province, city, county and detail.
 */
public class AddressList {

    /**
     * An int, so it is 0 until set.
     */
    private int id;
    private String userName;
    private String telNumber;
    private String provinceName;
    private String cityName;
    private String countyName;
    private String detailInfo;
    /**
     * Stored on its own. A caller that edits the separate parts must also set this field, or the
     * two will disagree.
     */
    private String fullRegion;
    /**
     * 1 for the default address, 0 otherwise.
     */
    private int isDefault;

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

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(String detailInfo) {
        this.detailInfo = detailInfo;
    }

    public String getFullRegion() {
        return fullRegion;
    }

    public void setFullRegion(String fullRegion) {
        this.fullRegion = fullRegion;
    }

    /**
     * Returns the raw int, not a boolean: test it against 1. Any value left unset reads as 0, the
     * non-default case.
     */
    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
