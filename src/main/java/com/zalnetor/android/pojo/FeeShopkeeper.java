package com.zalnetor.android.pojo;

/**
 * A paid shopkeeper level offered for upgrade, with the amount to pay for it.
 */
public class FeeShopkeeper {

    private int id;
    /**
     * Kept as the server's text so it shows as sent.
     */
    private String amount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
