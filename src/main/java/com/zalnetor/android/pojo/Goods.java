/*
 * Holds a goods item's id, name, pictures, brief and prices as plain fields with getters and
 * setters. It implements Serializable, so an instance can be passed as a Serializable extra in an
 * Intent or Bundle. Every field is a String or an int, so all of them serialize with no extra
 * work.
 */
package com.zalnetor.android.pojo;

import java.io.Serializable;

/**
 * A goods item listed under a Supplier.
 */
public class Goods implements Serializable {

    private int id;
    private String name;
    private String primaryPicUrl;
    private String goodsBrief;
    /**
     * Both prices are the server's text. Parse them, e.g. Double.parseDouble("79.00") gives 79.0,
     * before comparing or doing arithmetic.
     */
    private String retailPrice;
    private String marketPrice;
    /**
     * 1 when only credit users may see the price.
     */
    private int isCredit;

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

    public String getPrimaryPicUrl() {
        return primaryPicUrl;
    }

    public void setPrimaryPicUrl(String primaryPicUrl) {
        this.primaryPicUrl = primaryPicUrl;
    }

    public String getGoodsBrief() {
        return goodsBrief;
    }

    public void setGoodsBrief(String goodsBrief) {
        this.goodsBrief = goodsBrief;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public int getIsCredit() {
        return isCredit;
    }

    public void setIsCredit(int isCredit) {
        this.isCredit = isCredit;
    }
}
