/*
 * Holds summary figures for credit: counts of applications and orders, a status code, an
 * outstanding amount and the final repayment time as text. Every field except that time is a
 * primitive int, so unset values read as 0. Accessors pass values through unchanged.
 */
package com.zalnetor.android.pojo;

public class MyCreditTotal {

    private int  applyPass;
    private int  applying;
    private int  creditOrderCount;
    /**
     * The codes are not defined or checked here; any int is accepted.
     */
    private int  creditStatus;
    private String finalRepaymentTime;
    /**
     * An int here, while MyCreditList holds outstandingAmount as a double. A fractional amount
     * such as 12.5 cannot be stored in this field.
     */
    private int  outstandingAmount;
    private int  toBeProcessed;

    public int getApplyPass() {
        return applyPass;
    }

    public void setApplyPass(int applyPass) {
        this.applyPass = applyPass;
    }

    public int getApplying() {
        return applying;
    }

    public void setApplying(int applying) {
        this.applying = applying;
    }

    public int getCreditOrderCount() {
        return creditOrderCount;
    }

    public void setCreditOrderCount(int creditOrderCount) {
        this.creditOrderCount = creditOrderCount;
    }

    public int getCreditStatus() {
        return creditStatus;
    }

    public void setCreditStatus(int creditStatus) {
        this.creditStatus = creditStatus;
    }

    public String getFinalRepaymentTime() {
        return finalRepaymentTime;
    }

    public void setFinalRepaymentTime(String finalRepaymentTime) {
        this.finalRepaymentTime = finalRepaymentTime;
    }

    public int getOutstandingAmount() {
        return outstandingAmount;
    }

    public void setOutstandingAmount(int outstandingAmount) {
        this.outstandingAmount = outstandingAmount;
    }

    public int getToBeProcessed() {
        return toBeProcessed;
    }

    public void setToBeProcessed(int toBeProcessed) {
        this.toBeProcessed = toBeProcessed;
    }
}
