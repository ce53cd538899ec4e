/*
 * Holds one goods record as plain fields, each with a getter and setter that store or return the
 * value unchanged, with no validation and no derived values. Prices come in mixed forms: some are
 * String and some are boxed Double. Callers must parse the String ones and null-check the boxed
 * ones before doing arithmetic. The class implements Serializable, so an instance can be passed
 * whole wherever Java serialization is used. That works because every field type here (String,
 * Double, Integer and primitives) is itself serializable.
 */
package com.zalnetor.android.pojo;

import java.io.Serializable;

public class GoodsList implements Serializable {

    /**
     * A primitive int defaults to 0 when never set, so an id of 0 cannot be told apart from an id
     * that was never filled in.
     */
    private int    id;
    private String name;
    private String goodsBrief;
    private String goodsDesc;
    /**
     * Kept as text, unlike retailPrice, and never parsed here, so any content, numeric or not,
     * passes straight through to whoever reads it.
     */
    private String marketPrice;
    /**
     * A boxed Double is null when unset. Unboxing it into a double, for example in retailPrice *
     * 2, throws NullPointerException.
     */
    private Double retailPrice;
    /**
     * Also boxed, so it may be null independently of retailPrice. No relation between the two is
     * enforced here.
     */
    private Double brokerage;     //成交费

    private String primaryPicUrl;
    private String updatedAt;
    private String buyGroupNumber;
    private String supplierName;
    private String salePicture;
    private String groupPrice;
    /**
     * A primitive int, so an unset volume reads as 0 rather than null.
     */
    private int sellVolume;
    private String listPicUrl;
    /**
     * A String flag, unlike the Integer isCredit. It must be compared with equals, since == on two
     * String references compares identity, not content.
     */
    private String isSale;
    private String supplierId; //商品所属市场或供应商id
    /**
     * Stored raw. A multi-market value such as "2#8" must be split on '#' by the caller to get the
     * ids 2 and 8; this class does not split it.
     */
    private String selfEmployed;//0：商家，1：自营，多个自营市场传递#，如2#8
    /**
     * Boxed and may be null. Comparing it to an int literal with == unboxes it and throws
     * NullPointerException on null.
     */
    private Integer isCredit;
    private String creditPriceHint;
    private Double creditPrice;  //赊销本金
    /**
     * A primitive int, so when no value is ever set it is 0, which under the listed codes means
     * the price is not visible.
     */
    private int priceIsVisible;//	0：不能看价格，1能看价格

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

    public Double getBrokerage() {
        return brokerage;
    }

    public void setBrokerage(Double brokerage) {
        this.brokerage = brokerage;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public Double getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(Double retailPrice) {
        this.retailPrice = retailPrice;
    }

    public String getPrimaryPicUrl() {
        return primaryPicUrl;
    }

    public void setPrimaryPicUrl(String primaryPicUrl) {
        this.primaryPicUrl = primaryPicUrl;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getBuyGroupNumber() {
        return buyGroupNumber;
    }

    public void setBuyGroupNumber(String buyGroupNumber) {
        this.buyGroupNumber = buyGroupNumber;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getGoodsBrief() {
        return goodsBrief;
    }

    public void setGoodsBrief(String goodsBrief) {
        this.goodsBrief = goodsBrief;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getListPicUrl() {
        return listPicUrl;
    }

    public void setListPicUrl(String listPicUrl) {
        this.listPicUrl = listPicUrl;
    }

    public String getIsSale() {
        return isSale;
    }

    public void setIsSale(String isSale) {
        this.isSale = isSale;
    }

    public String getSelfEmployed() {
        return selfEmployed;
    }

    public void setSelfEmployed(String selfEmployed) {
        this.selfEmployed = selfEmployed;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getSalePicture() {
        return salePicture;
    }

    public void setSalePicture(String salePicture) {
        this.salePicture = salePicture;
    }

    public String getGroupPrice() {
        return groupPrice;
    }

    public void setGroupPrice(String groupPrice) {
        this.groupPrice = groupPrice;
    }

    public int getSellVolume() {
        return sellVolume;
    }

    public void setSellVolume(int sellVolume) {
        this.sellVolume = sellVolume;
    }

    public Integer getIsCredit() {
        return isCredit;
    }

    public void setIsCredit(Integer isCredit) {
        this.isCredit = isCredit;
    }

    public String getCreditPriceHint() {
        return creditPriceHint;
    }

    public void setCreditPriceHint(String creditPriceHint) {
        this.creditPriceHint = creditPriceHint;
    }

    public Double getCreditPrice() {
        return creditPrice;
    }

    public void setCreditPrice(Double creditPrice) {
        this.creditPrice = creditPrice;
    }

    public int getPriceIsVisible() {
        return priceIsVisible;
    }

    public void setPriceIsVisible(int priceIsVisible) {
        this.priceIsVisible = priceIsVisible;
    }
}
