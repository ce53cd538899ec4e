/*
 * Holds one goods detail as plain fields, and the mix of types matters. vipPrice, brokerage,
 * shareBrokerage and isCredit are boxed and can be null, so unboxing them without a check throws
 * NullPointerException. The other numbers are primitives and read 0 when never set. Prices are
 * text and need parsing, and listPicUrl needs splitting on commas, so "a.jpg,b.jpg" gives two
 * banner pictures.
 */
package com.zalnetor.android.pojo;

import java.util.List;

/**
 * Goods detail as the goods detail reply sends it.
 */
public class GoodsDetailEntiy {

    private int id;
    private int supplierId;
    private String name;
    private String goodsBrief;
    /**
     * HTML description.
     */
    private String goodsDesc;
    private String primaryPicUrl;
    /**
     * Comma-separated picture URLs of the banner.
     */
    private String listPicUrl;
    /**
     * Prices are text; the saving is worked out by parsing both.
     */
    private String retailPrice;
    /**
     * Saving example: marketPrice "99.00" and retailPrice "79.00" parse to 99.0 and 79.0, a saving
     * of 20.0. Text that is null or not a number makes Double.parseDouble throw.
     */
    private String marketPrice;
    /**
     * Null or 0 when the goods has no VIP price.
     */
    private Double vipPrice;
    /**
     * Boxed, so it is null when never set. Check it before unboxing into a double.
     */
    private Double brokerage;
    /**
     * Boxed like brokerage, so the same null check applies.
     */
    private Double shareBrokerage;
    /**
     * A negative amount or threshold means there is no coupon.
     */
    private double couponAmount;
    /**
     * Primitive, so it reads 0.0 when never set. Only a negative value, such as -1, marks no
     * coupon; 0 is not negative and so does not.
     */
    private double couponSatisfyMoney;
    private int sellVolume;
    private int inventory;
    /**
     * 1 when the user has this goods among the favorites.
     */
    private int favorite;
    /**
     * Null or 0 normal sale, 1 credit only, 2 both.
     */
    private Integer isCredit;
    /**
     * 0 when the prices are hidden from this user.
     */
    private int priceIsVisible;
    private int isCanUseRechargeCard;
    /**
     * Stored and returned as given, not copied. It stays null until set.
     */
    private List<Specifications> specifications;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getPrimaryPicUrl() {
        return primaryPicUrl;
    }

    public void setPrimaryPicUrl(String primaryPicUrl) {
        this.primaryPicUrl = primaryPicUrl;
    }

    public String getListPicUrl() {
        return listPicUrl;
    }

    public void setListPicUrl(String listPicUrl) {
        this.listPicUrl = listPicUrl;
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

    /**
     * May return null. Both null and 0.0 mean there is no VIP price, so check for null before
     * comparing with 0.
     */
    public Double getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(Double vipPrice) {
        this.vipPrice = vipPrice;
    }

    public Double getBrokerage() {
        return brokerage;
    }

    public void setBrokerage(Double brokerage) {
        this.brokerage = brokerage;
    }

    public Double getShareBrokerage() {
        return shareBrokerage;
    }

    public void setShareBrokerage(Double shareBrokerage) {
        this.shareBrokerage = shareBrokerage;
    }

    /**
     * A primitive double, so it never returns null. A value below 0 means the goods has no coupon.
     */
    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public double getCouponSatisfyMoney() {
        return couponSatisfyMoney;
    }

    public void setCouponSatisfyMoney(double couponSatisfyMoney) {
        this.couponSatisfyMoney = couponSatisfyMoney;
    }

    public int getSellVolume() {
        return sellVolume;
    }

    public void setSellVolume(int sellVolume) {
        this.sellVolume = sellVolume;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    /**
     * Returns an Integer that may be null. Comparing with == 1 or switching on it would unbox and
     * throw, so check null first or use Integer.valueOf(1).equals(value).
     */
    public Integer getIsCredit() {
        return isCredit;
    }

    public void setIsCredit(Integer isCredit) {
        this.isCredit = isCredit;
    }

    public int getPriceIsVisible() {
        return priceIsVisible;
    }

    public void setPriceIsVisible(int priceIsVisible) {
        this.priceIsVisible = priceIsVisible;
    }

    public int getIsCanUseRechargeCard() {
        return isCanUseRechargeCard;
    }

    public void setIsCanUseRechargeCard(int isCanUseRechargeCard) {
        this.isCanUseRechargeCard = isCanUseRechargeCard;
    }

    public List<Specifications> getSpecifications() {
        return specifications;
    }

    public void setSpecifications(List<Specifications> specifications) {
        this.specifications = specifications;
    }
}
