/*
 * Describes one goods line with an id, name, picture, int quantity, specification name, an int
 * usecreditCard value and two boxed prices, each field behind a plain getter and setter.
 */
package com.zalnetor.android.pojo;

public class CartgoodsListEntiy {
    /**
     * Both prices are Double objects that start null; using getCreditExtensionPrice() or
     * getRetailPrice() where a double is expected unboxes them and throws NullPointerException if
     * the field was never set.
     */
    private Double creditExtensionPrice;
    private int goodsId;
    private String goodsName;
    private String listPicUrl;
    /**
     * number is an int here, so quantities can be summed directly.
     */
    private int number;
    private Double retailPrice;
    private String specificationName;
    /**
     * usecreditCard is an int with no range check and reads as 0 until set.
     */
    private int usecreditCard;

    public Double getCreditExtensionPrice() {
        return creditExtensionPrice;
    }

    public void setCreditExtensionPrice(Double creditExtensionPrice) {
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

    public Double getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(Double retailPrice) {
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
