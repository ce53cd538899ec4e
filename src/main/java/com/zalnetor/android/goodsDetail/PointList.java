/*
 * Holds one pickup point as plain fields, each with a getter and a setter. The setters store
 * values as given without checks, so null or empty text passes through unchanged.
 */
package com.zalnetor.android.goodsDetail;

/**
 * One self-pickup point, as the selfPickAddress reply lists it (SearchPoint).
 * fullRegion is the ready-made text of the whole address; nationalCode is the area code.
 */
public class PointList {

    /**
     * id is a primitive int, so it reads 0 until it is set.
     */
    private int id;
    private String cityName;
    private String countyName;
    private String detailInfo;
    private String fullRegion;
    private String nationalCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * cityName, countyName and detailInfo are separate address pieces, kept next to the ready-made
     * fullRegion text.
     */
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

    public String getNationalCode() {
        return nationalCode;
    }

    public void setNationalCode(String nationalCode) {
        this.nationalCode = nationalCode;
    }
}
