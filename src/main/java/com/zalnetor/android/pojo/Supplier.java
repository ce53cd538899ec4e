/*
 * Describes one shop with server fields plus a local selection flag, through getters and setters
 * only. Serializing a Supplier also writes its goods list and each Goods in it, so those objects
 * must be serializable at run time or writing throws NotSerializableException. No serialVersionUID
 * is declared, so the runtime derives one from the class shape.
 */
package com.zalnetor.android.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A shop (supplier) as lists and the shop page show it. Serializable because a picked shop is
 * handed back through an Intent.
 */
public class Supplier implements Serializable {

    private int id;
    private String name;
    private String avatar;
    private String area;
    private String description;
    private String shopkeeperName;
    /**
     * Stored apart from goods; nothing here keeps it equal to goods.size().
     */
    private int goodsCount;
    /**
     * totalFavorite and myFavorite are independent. Flipping myFavorite with its setter leaves
     * totalFavorite unchanged, so a local toggle has to adjust both.
     */
    private int totalFavorite;
    /**
     * 1 when the current user has the shop in favourites.
     */
    private int myFavorite;
    /**
     * 1 when the shop takes credit applications.
     */
    private int isApplyCredit;
    private List<Goods> goods;
    /**
     * Local selection state in pick lists; not sent by the server.
     */
    private boolean flag;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShopkeeperName() {
        return shopkeeperName;
    }

    public void setShopkeeperName(String shopkeeperName) {
        this.shopkeeperName = shopkeeperName;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public int getTotalFavorite() {
        return totalFavorite;
    }

    public void setTotalFavorite(int totalFavorite) {
        this.totalFavorite = totalFavorite;
    }

    public int getMyFavorite() {
        return myFavorite;
    }

    public void setMyFavorite(int myFavorite) {
        this.myFavorite = myFavorite;
    }

    public int getIsApplyCredit() {
        return isApplyCredit;
    }

    public void setIsApplyCredit(int isApplyCredit) {
        this.isApplyCredit = isApplyCredit;
    }

    public List<Goods> getGoods() {
        return goods;
    }

    public void setGoods(List<Goods> goods) {
        this.goods = goods;
    }

    /**
     * flag is not transient, so a picked shop carries its selection state with it when serialized;
     * it reads false until set.
     */
    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
