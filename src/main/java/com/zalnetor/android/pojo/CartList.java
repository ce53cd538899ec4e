/*
 * Represents one cart line with goods identity, name, specification text, picture, quantity and
 * prices, plus a selection flag and an int chooseImg value that the class only stores. The
 * accessors just read or assign fields.
 */
package com.zalnetor.android.pojo;

public class CartList {

    /**
     * chooseImg is an int kept separate from choose; setting one never updates the other.
     */
    private int chooseImg;
    /**
     * Only creditExtensionPrice is a double; retailPrice and vipPrice are Strings, so totals that
     * mix them need parsing, e.g. "12.50" into 12.5.
     */
    private double creditExtensionPrice;
    private int goodsId;
    private String goodsName;
    private String goodsSpecifitionNameValue;
    private int id;
    private String listPicUrl;
    /**
     * number is a String, so a quantity such as "3" must be parsed before any arithmetic.
     */
    private String number;
    private String retailPrice;
    private String vipPrice;
    /**
     * choose starts false, so a new line counts as unselected until setChoose(true) is called.
     */
    private boolean choose = false;

    public int getChooseImg() {
        return chooseImg;
    }

    public void setChooseImg(int chooseImg) {
        this.chooseImg = chooseImg;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }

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

    public String getGoodsSpecifitionNameValue() {
        return goodsSpecifitionNameValue;
    }

    public void setGoodsSpecifitionNameValue(String goodsSpecifitionNameValue) {
        this.goodsSpecifitionNameValue = goodsSpecifitionNameValue;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getListPicUrl() {
        return listPicUrl;
    }

    public void setListPicUrl(String listPicUrl) {
        this.listPicUrl = listPicUrl;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }
}
