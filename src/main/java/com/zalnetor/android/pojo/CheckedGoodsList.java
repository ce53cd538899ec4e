/*
 * Stores one checked goods line with the same field names and accessors as CartgoodsListEntiy, but
 * with primitive double prices. Each getter returns its field and each setter overwrites it
 * without checks.
 */
package com.zalnetor.android.pojo;

public class CheckedGoodsList {

    /**
     * Prices are primitive doubles, so an unset price reads as 0.0 instead of null, and a caller
     * cannot tell a missing price from a zero one.
     */
    private double creditExtensionPrice;
    private int goodsId;
    private String goodsName;
    private String listPicUrl;
    /**
     * number is an int quantity; multiplying it by retailPrice, e.g. 2 × 9.9, gives a double line
     * total of about 19.8.
     */
    private int number;
    private double retailPrice;
    private String specificationName;
    private int usecreditCard;

    public double getCreditExtensionPrice() {
        return creditExtensionPrice;
    }

    public void setCreditExtensionPrice(double creditExtensionPrice) {
        this.creditExtensionPrice = creditExtensionPrice;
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

    public String getListPicUrl() {
        return listPicUrl;
    }

    public void setListPicUrl(String listPicUrl) {
        this.listPicUrl = listPicUrl;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public double getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(double retailPrice) {
        this.retailPrice = retailPrice;
    }

    public String getSpecificationName() {
        return specificationName;
    }

    public void setSpecificationName(String specificationName) {
        this.specificationName = specificationName;
    }

    public int getUsecreditCard() {
        return usecreditCard;
    }

    public void setUsecreditCard(int usecreditCard) {
        this.usecreditCard = usecreditCard;
    }
}
