package com.zalnetor.android.pojo;

import java.util.ArrayList;

/**
 * The user's recharge card: number, balance, the terms (HTML) and the top-up offers.
 */
public class RechargeCardEntiy {

    private String cardNumber;
    private double balance;
    /**
     * HTML text of the card terms, shown in a WebView.
     */
    private String agreement;
    private ArrayList<Recharge> recharge;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public ArrayList<Recharge> getRecharge() {
        return recharge;
    }

    public void setRecharge(ArrayList<Recharge> recharge) {
        this.recharge = recharge;
    }
}
