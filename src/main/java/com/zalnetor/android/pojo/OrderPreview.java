/*
 * Holds a priced preview of an order before it is placed: the chosen address, checked goods,
 * supplier and group lists, and totals for goods, freight, coupon, gold and the actual price.
 * Accessors pass values through unchanged. No total is recomputed here, so the relation among
 * goodsTotalPrice, freightPrice, couponPrice, useGoldMoney and actualPrice is whatever the
 * producer set.
 */
package com.zalnetor.android.pojo;

import java.util.ArrayList;
import java.util.List;

public class OrderPreview {
    private CheckedAddress checkedAddress;

    /**
     * Typed as the List interface, while supplierList and GroupVos are ArrayList. Their setters
     * therefore accept only ArrayList instances.
     */
    private List<CheckedGoodsList> checkedGoodsList;

    private double useGold;
    private double actualPrice;
    /**
     * An int, while useGold is a double. A fractional gold amount fits useGold but not myGold.
     */
    private int    myGold;

    private double useGoldMoney;
    private double orderTotalPrice;
    private double freightPrice;
    private double goodsTotalPrice;
    private double couponPrice;
    /**
     * A primitive int, so when it is never set it reads as 0. Under the listed codes 0 is group
     * buying, so an unset value cannot be told apart from that mode.
     */
    private int    groupType;  //    0拼团2赊销支付1在线支付

    private ArrayList<SupplierList> supplierList;

    /**
     * The field has the same name as its element type. Java keeps field and type names in separate
     * namespaces, so both resolve. setGroupVos assigns the field without this. because its
     * parameter groupVos differs in case.
     */
    private ArrayList<GroupVos>  GroupVos;

    public CheckedAddress getCheckedAddress() {
        return checkedAddress;
    }

    public void setCheckedAddress(CheckedAddress checkedAddress) {
        this.checkedAddress = checkedAddress;
    }

    public List<CheckedGoodsList> getCheckedGoodsList() {
        return checkedGoodsList;
    }

    public void setCheckedGoodsList(List<CheckedGoodsList> checkedGoodsList) {
        this.checkedGoodsList = checkedGoodsList;
    }

    public double getUseGold() {
        return useGold;
    }

    public void setUseGold(double useGold) {
        this.useGold = useGold;
    }

    public double getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public int getMyGold() {
        return myGold;
    }

    public void setMyGold(int myGold) {
        this.myGold = myGold;
    }

    public double getUseGoldMoney() {
        return useGoldMoney;
    }

    public void setUseGoldMoney(double useGoldMoney) {
        this.useGoldMoney = useGoldMoney;
    }

    public double getOrderTotalPrice() {
        return orderTotalPrice;
    }

    public void setOrderTotalPrice(double orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
    }

    public double getFreightPrice() {
        return freightPrice;
    }

    public void setFreightPrice(double freightPrice) {
        this.freightPrice = freightPrice;
    }

    public double getGoodsTotalPrice() {
        return goodsTotalPrice;
    }

    public void setGoodsTotalPrice(double goodsTotalPrice) {
        this.goodsTotalPrice = goodsTotalPrice;
    }

    public double getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(double couponPrice) {
        this.couponPrice = couponPrice;
    }

    public ArrayList<SupplierList> getSupplierList() {
        return supplierList;
    }

    public void setSupplierList(ArrayList<SupplierList> supplierList) {
        this.supplierList = supplierList;
    }

    public ArrayList<GroupVos> getGroupVos() {
        return GroupVos;
    }

    public void setGroupVos(ArrayList<GroupVos> groupVos) {
        GroupVos = groupVos;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }
}
