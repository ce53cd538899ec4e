/*
 * Holds the detail of one order as plain fields with getters and setters and no logic of its own.
 * Nothing is computed or checked, so each value reads back exactly as last set. Unset fields keep
 * Java defaults: null for references and 0.0 for the two amounts.
 */
package com.zalnetor.android.pojo;

import java.util.List;

/**
 * Detail of one order: receiver, amounts, payment type and goods.
 */
public class OrderDetailEntiy {

    private String orderSn;
    /**
     * Epoch milliseconds as text.
     */
    private String addTime;
    private String consignee;
    private String mobile;
    private String addressDetail;
    /**
     * The two amounts are doubles and no total is stored. Adding them uses binary floating point,
     * which can show stray digits (0.1 + 0.2 gives 0.30000000000000004), so round or format the
     * sum before display.
     */
    private double goodsPrice;
    private double freightPrice;
    /**
     * Null while the order is unpaid.
     */
    private Integer payType;
    private List<OrderGoodsList> orderGoodsList;

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public double getFreightPrice() {
        return freightPrice;
    }

    public void setFreightPrice(double freightPrice) {
        this.freightPrice = freightPrice;
    }

    /**
     * Unboxing a null payType into an int, or switching on it, throws NullPointerException, so
     * test for null before reading it as a number.
     */
    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public List<OrderGoodsList> getOrderGoodsList() {
        return orderGoodsList;
    }

    public void setOrderGoodsList(List<OrderGoodsList> orderGoodsList) {
        this.orderGoodsList = orderGoodsList;
    }
}
