/*
 * Holds one line of an order: goods id and name, specification text, picture, quantity, unit
 * prices, the owning order id and two integer flags. Accessors pass values through unchanged. No
 * line total is computed here, so callers derive it themselves; for example, number 3 at
 * retailPrice 12.5 gives 37.5.
 */
package com.zalnetor.android.pojo;

public class OrderGoodsList {


    /**
     * This flag and usecreditCard are plain ints. Any value is accepted without checks, and each
     * reads as 0 when unset.
     */
    private int canRefund;
    /**
     * A primitive double, so it reads as 0.0 when absent and can never be null.
     */
    private double  creditExtensionPrice;
    private int    goodsId;
    private String goodsName;
    private String goodsSpecifitionNameValue;
    private String listPicUrl;
    /**
     * Any int is accepted, including 0 or negative values; nothing here checks the quantity.
     */
    private int  number;
    private double  retailPrice;
    private String  specificationName;
    private int  usecreditCard;
    /**
     * A primitive int, so an unset order id reads as 0.
     */
    private int   orderId;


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

    public String getGoodsSpecifitionNameValue() {
        return goodsSpecifitionNameValue;
    }

    public void setGoodsSpecifitionNameValue(String goodsSpecifitionNameValue) {
        this.goodsSpecifitionNameValue = goodsSpecifitionNameValue;
    }

    public int getCanRefund() {
        return canRefund;
    }

    public void setCanRefund(int canRefund) {
        this.canRefund = canRefund;
    }

   public int getOrderId() {return orderId; }

    public void setOrderId(int orderId) {this.orderId = orderId; }
}
