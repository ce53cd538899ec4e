/*
 * Carries one record of address, avatar and grouping figures as plain fields with matching getters
 * and setters; nothing is computed or checked, so each value comes back exactly as it was set.
 */
package com.zalnetor.android.pojo;

public class SpellTogetherDetailEntiy {

    private int id;
    /**
     * The text addresses and the numeric addressId are stored side by side, and no code here keeps
     * them in agreement.
     */
    private String addresses;
    private int addressId;
    private String uHeadimgurl;//头像
    private int differ;//差
    /**
     * A long, unlike the int fields, so it can hold values beyond the int range; no unit is fixed
     * by this class.
     */
    private long endTime;//参团时间
    private int surplusWeight;//成团比例
    /**
     * Both condition fields are Strings while differ and surplusWeight are ints, so any arithmetic
     * across them needs the caller to parse the Strings first.
     */
    private String groupCondition;//n人成团
    private String surplusGroupCondition;//剩余成团个数

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAddresses() {
        return addresses;
    }

    public void setAddresses(String addresses) {
        this.addresses = addresses;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getuHeadimgurl() {
        return uHeadimgurl;
    }

    public void setuHeadimgurl(String uHeadimgurl) {
        this.uHeadimgurl = uHeadimgurl;
    }

    public int getDiffer() {
        return differ;
    }

    public void setDiffer(int differ) {
        this.differ = differ;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getSurplusWeight() {
        return surplusWeight;
    }

    public void setSurplusWeight(int surplusWeight) {
        this.surplusWeight = surplusWeight;
    }

    public String getGroupCondition() {
        return groupCondition;
    }

    public void setGroupCondition(String groupCondition) {
        this.groupCondition = groupCondition;
    }

    public String getSurplusGroupCondition() {
        return surplusGroupCondition;
    }

    public void setSurplusGroupCondition(String surplusGroupCondition) {
        this.surplusGroupCondition = surplusGroupCondition;
    }
}
