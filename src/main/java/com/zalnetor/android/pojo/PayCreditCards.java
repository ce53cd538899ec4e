/*
 * Carries one supplier card row for the payment screen as fields set from outside, with no logic
 * of its own.
 */
package com.zalnetor.android.pojo;

/**
 * A supplier credit card that can pay part of an order, with its balance and the amount it would
 * pay.
 */
public class PayCreditCards {

    private int id;
    private String supplierName;
    private String supplierAvatar;
    private double balance;
    /**
     * Stored independently of balance. The class does not limit payAmount to balance, so any such
     * cap rests with the code that calls setPayAmount.
     */
    private double payAmount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getSupplierAvatar() {
        return supplierAvatar;
    }

    public void setSupplierAvatar(String supplierAvatar) {
        this.supplierAvatar = supplierAvatar;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }
}
