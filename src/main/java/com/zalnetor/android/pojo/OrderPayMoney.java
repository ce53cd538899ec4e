/*
 * Holds the breakdown of one order payment. The parts are amounts drawn from the user balance, a
 * recharge card and a credit card, plus the order's actual price and credit amount. It also
 * carries the order number, an explanation text and a list of PayCreditCards. Three numeric forms
 * are mixed (boxed Double, primitive double and BigDecimal), so callers must convert before
 * combining them. Nothing here checks that the parts add up to payMoney. Accessors store and
 * return values and references unchanged.
 */
package com.zalnetor.android.pojo;

import java.math.BigDecimal;
import java.util.ArrayList;

public class OrderPayMoney {

    /**
     * The only boxed Double, so it alone may be null. The other primitive balances default to 0.0.
     */
    private Double     balancePayMoney;
    private double     creditCartBalance;
    private String     creditCartNumber;
    /**
     * BigDecimal holds exact decimal values and is null when unset. To combine it with a double
     * field, BigDecimal.valueOf(d) keeps the short decimal form, while new BigDecimal(0.1) carries
     * the full binary expansion of 0.1.
     */
    private BigDecimal creditCartOtherPayMoney;
    private BigDecimal creditCartPayMoney;
    private String     explain;
    private double     orderActualprice;
    /**
     * Also BigDecimal, so it needs the same conversion as above when compared with
     * orderActualprice, which is a double.
     */
    private BigDecimal orderCreditAmount;
    private String    orderSn;
    private double     payMoney;
    private double     rechargeCardBalance;
    private double     rechargeCardPayMoney;
    private double     userBalance;
    /**
     * Declared as the concrete ArrayList, so the setter accepts only an ArrayList, not any List.
     * The reference is stored without copying.
     */
    private ArrayList<PayCreditCards> payCreditCards;

    public Double getBalancePayMoney() {
        return balancePayMoney;
    }

    public void setBalancePayMoney(Double balancePayMoney) {
        this.balancePayMoney = balancePayMoney;
    }

    public BigDecimal getCreditCartOtherPayMoney() {
        return creditCartOtherPayMoney;
    }

    public void setCreditCartOtherPayMoney(BigDecimal creditCartOtherPayMoney) {
        this.creditCartOtherPayMoney = creditCartOtherPayMoney;
    }

    public double getCreditCartBalance() {
        return creditCartBalance;
    }

    public void setCreditCartBalance(double creditCartBalance) {
        this.creditCartBalance = creditCartBalance;
    }

    public String getCreditCartNumber() {
        return creditCartNumber;
    }

    public void setCreditCartNumber(String creditCartNumber) {
        this.creditCartNumber = creditCartNumber;
    }

    public BigDecimal getCreditCartPayMoney() {
        return creditCartPayMoney;
    }

    public void setCreditCartPayMoney(BigDecimal creditCartPayMoney) {
        this.creditCartPayMoney = creditCartPayMoney;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public double getOrderActualprice() {
        return orderActualprice;
    }

    public void setOrderActualprice(double orderActualprice) {
        this.orderActualprice = orderActualprice;
    }

    public BigDecimal getOrderCreditAmount() {
        return orderCreditAmount;
    }

    public void setOrderCreditAmount(BigDecimal orderCreditAmount) {
        this.orderCreditAmount = orderCreditAmount;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public double getRechargeCardBalance() {
        return rechargeCardBalance;
    }

    public void setRechargeCardBalance(double rechargeCardBalance) {
        this.rechargeCardBalance = rechargeCardBalance;
    }

    public double getRechargeCardPayMoney() {
        return rechargeCardPayMoney;
    }

    public void setRechargeCardPayMoney(double rechargeCardPayMoney) {
        this.rechargeCardPayMoney = rechargeCardPayMoney;
    }

    public double getUserBalance() {
        return userBalance;
    }

    public void setUserBalance(double userBalance) {
        this.userBalance = userBalance;
    }

    public ArrayList<PayCreditCards> getPayCreditCards() {
        return payCreditCards;
    }

    public void setPayCreditCards(ArrayList<PayCreditCards> payCreditCards) {
        this.payCreditCards = payCreditCards;
    }
}
