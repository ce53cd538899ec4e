package com.zalnetor.android.ad;

import java.io.Serializable;

import lombok.Data;

/**
 * 网点 / 网点组实体类
 * A sales outlet (type "branch") or a group of outlets (type "group") an ad can point at.
 * Serializable because a chosen row goes back to the caller in an Intent.
 */
@Data
public class AdBranchListEntiy implements Serializable {

    private int id;
    /**
     * "group" for an outlet group, "branch" for a single outlet.
     */
    private String type;
    /**
     * Group fields: its name, how many outlets it holds and their store names.
     */
    private String name;
    private int branchNum;
    private String storeNames;
    /**
     * Outlet fields; groupId is the group the outlet belongs to.
     */
    private int groupId;
    private String storeName;
    private String phone;
    private String area;
    private String areaCode;
    private String address;
}
