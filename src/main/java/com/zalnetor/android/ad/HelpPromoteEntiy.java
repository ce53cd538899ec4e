/*
 * Holds one help-promote record as a Serializable value. Lombok's @Data adds getters, setters,
 * equals, hashCode and toString for every field.
 */
package com.zalnetor.android.ad;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class HelpPromoteEntiy implements Serializable {

    private int browseNumber;
    private int id;
    private int money;
    private int predictBrowseNumber;
    private String reason;
    private int status;
    private int supplyDemandId;
    private String title;
    private ArrayList<String> pPhotoArr;
    private String pictures;
    private String content;
    private String estimatedDeliveryTime;
}
