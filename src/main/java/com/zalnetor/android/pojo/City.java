package com.zalnetor.android.pojo;

/**
 * A region (province, city, county) of the region lists. agencyId is the area code the shop
 * filters by.
 */
public class City {

    private int id;
    private int agencyId;
    private String name;

    public City() {
    }

    public City(int id, int agencyId, String name) {
        this.id = id;
        this.agencyId = agencyId;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAgencyId() {
        return agencyId;
    }

    public void setAgencyId(int agencyId) {
        this.agencyId = agencyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
