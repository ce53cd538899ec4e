package com.zalnetor.android.pojo;

/**
 * The bank card the user has on file, with the same keys that AddBankCard sends.
 */
public class BankAccountEntiy {

    /**
     * Card number as text; BankCard shows only its tail from index 15.
     */
    private String account;
    private String accountHolder;
    private String bank;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccountHolder() {
        return accountHolder;
    }

    public void setAccountHolder(String accountHolder) {
        this.accountHolder = accountHolder;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }
}
