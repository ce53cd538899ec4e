/*
 * Holds one order row for the order lists. Its fields are set from outside and read back
 * unchanged, with no checks or derived values.
 */
package com.zalnetor.android.pojo;

import java.util.List;

/**
 * One order in the order lists, with its goods.
 */
public class OrderListEntiy {

    private int id;
    private String orderSn;
    /**
     * 0 unpaid, 101, 200 paid, 300 shipped, 301, 401, 402 refund states, -1 as the lists label
     * them.
     */
    private int orderStatus;
    /**
     * goodsCount is stored apart from orderGoodsList, and nothing here keeps it equal to that
     * list's size.
     */
    private int goodsCount;
    private double actualPrice;
    private List<OrderGoodsList> orderGoodsList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    /**
     * The status is a plain int, so a filter string such as "301,401,402" has to be split and each
     * part parsed before it can match. An unset status reads 0, the same as the unpaid code.
     */
    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public double getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public List<OrderGoodsList> getOrderGoodsList() {
        return orderGoodsList;
    }

    public void setOrderGoodsList(List<OrderGoodsList> orderGoodsList) {
        this.orderGoodsList = orderGoodsList;
    }
}
