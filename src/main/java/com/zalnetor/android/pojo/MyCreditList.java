/*
 * Holds one credit record tied to an order: money amounts as primitive doubles, ids, a numeric
 * status, supplier display fields and the goods in that order. Getters and setters pass values
 * through unchanged. No amount is computed from another, so any relation among granted, paid,
 * outstanding and default amounts is only as consistent as the code that fills the object. Unlike
 * GoodsList, this class does not implement Serializable.
 */
package com.zalnetor.android.pojo;

import java.util.List;

public class MyCreditList {

    /**
     * All amounts are primitive double, so an absent value reads as 0.0, not null. A double cannot
     * hold most decimal fractions exactly: 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double accreditAmount;    //授信额
    private double amountPaid;    //已还
    private double defaultAmount;   //违约金额
    private String createdAt;
    private int    creditCardId;   //赊销卡id
    private double creditPrice;   //可用赊销额
    private String endTime;
    private int    id;
    /**
     * Boxed Integer, unlike the int id, so it can be null. Assigning it to an int unboxes it and
     * throws NullPointerException when null.
     */
    private Integer  orderId;
    private String orderSn;
    private double   outstandingAmount;   //未还
    /**
     * Any int is accepted. The class attaches no meaning to the codes, and an unset status reads
     * as 0.
     */
    private int    status;
    private String supplierAvatar;
    private String supplierName;
    /**
     * The list reference is stored and returned as-is, so changes made through the returned list
     * show up in this object. It is null if never set.
     */
    private List<CheckedGoodsList> orderGoodsList;

    public double getAccreditAmount() {
        return accreditAmount;
    }

    public void setAccreditAmount(double accreditAmount) {
        this.accreditAmount = accreditAmount;
    }

    public double getAmountPaid() {
        return amountPaid;
    }

    public void setAmountPaid(double amountPaid) {
        this.amountPaid = amountPaid;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public double getDefaultAmount() {
        return defaultAmount;
    }

    public void setDefaultAmount(double defaultAmount) {
        this.defaultAmount = defaultAmount;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public double getOutstandingAmount() {
        return outstandingAmount;
    }

    public void setOutstandingAmount(double outstandingAmount) {
        this.outstandingAmount = outstandingAmount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSupplierAvatar() {
        return supplierAvatar;
    }

    public void setSupplierAvatar(String supplierAvatar) {
        this.supplierAvatar = supplierAvatar;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public List<CheckedGoodsList> getOrderGoodsList() {
        return orderGoodsList;
    }

    public void setOrderGoodsList(List<CheckedGoodsList> orderGoodsList) {
        this.orderGoodsList = orderGoodsList;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public int getCreditCardId() {
        return creditCardId;
    }

    public void setCreditCardId(int creditCardId) {
        this.creditCardId = creditCardId;
    }

    public double getCreditPrice() {
        return creditPrice;
    }

    public void setCreditPrice(double creditPrice) {
        this.creditPrice = creditPrice;
    }
}
