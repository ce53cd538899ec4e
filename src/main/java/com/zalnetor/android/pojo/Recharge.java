package com.zalnetor.android.pojo;

/**
 * One top-up offer of a recharge card: pay rechargeAmount, get presentAmount on top.
 */
public class Recharge {

    private double rechargeAmount;
    private double presentAmount;

    public double getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(double rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public double getPresentAmount() {
        return presentAmount;
    }

    public void setPresentAmount(double presentAmount) {
        this.presentAmount = presentAmount;
    }
}
