package com.zalnetor.android.pojo;

/**
 * Store back-office account of a merchant whose entry application went through, read from
 * "accountsVo" of the join application info: the address of the back office and its sign-in pair.
 */
public class AccountsVo {

    private String url;
    private String phone;
    /**
     * Sign-in password, shown on the join page as the server sends it.
     */
    private String pwd;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
