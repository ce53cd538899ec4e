/*
 * Holds one open group-buy offer as plain fields set from outside. The class computes nothing, so
 * derived figures such as time left or saving have to be worked out from these fields.
 */
package com.zalnetor.android.pojo;

/**
 * A group-buy order another user opened, as shown to someone who may join it.
 */
public class SpellTogetherJoinEntiy {

    private int id;
    private int goodsId;
    private String goodsName;
    private String primaryPicUrl;
    /**
     * Both prices are doubles, so a saving worked out as retailPrice - groupPrice is
     * floating-point and may need rounding before display.
     */
    private double groupPrice;
    private double retailPrice;
    /**
     * How many more people the group needs.
     */
    private int surplusGroupCondition;
    /**
     * Epoch milliseconds.
     */
    private long endTime;
    /**
     * Avatar URL of the group's starter.
     */
    private String avatars;
    private int addressId;
    private String address;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPrimaryPicUrl() {
        return primaryPicUrl;
    }

    public void setPrimaryPicUrl(String primaryPicUrl) {
        this.primaryPicUrl = primaryPicUrl;
    }

    public double getGroupPrice() {
        return groupPrice;
    }

    public void setGroupPrice(double groupPrice) {
        this.groupPrice = groupPrice;
    }

    public double getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(double retailPrice) {
        this.retailPrice = retailPrice;
    }

    /**
     * This counts missing members, not members so far, and an unset value reads 0.
     */
    public int getSurplusGroupCondition() {
        return surplusGroupCondition;
    }

    public void setSurplusGroupCondition(int surplusGroupCondition) {
        this.surplusGroupCondition = surplusGroupCondition;
    }

    /**
     * Time left is endTime minus System.currentTimeMillis(). With endTime 90000 and now 30000 that
     * is 60000 ms, or 60 s; a negative result means the end time has passed.
     */
    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getAvatars() {
        return avatars;
    }

    public void setAvatars(String avatars) {
        this.avatars = avatars;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
