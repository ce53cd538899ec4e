/*
 * Plain holder of one fan's name, phone, registration time and avatar URL. Each accessor keeps the
 * lowercase u of its field, as in getuName.
 */
package com.zalnetor.android.pojo;

/**
 * A user of the fans list.
 */
public class Fans {

    private String uName;
    private String uPhone;
    /**
     * Registration time in milliseconds, as text.
     */
    private String uRegisterDate;
    private String uHeadimgurl;

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public String getuPhone() {
        return uPhone;
    }

    public void setuPhone(String uPhone) {
        this.uPhone = uPhone;
    }

    /**
     * Returns the raw text. To show a date the caller must parse it first, e.g. Long.parseLong
     * gives milliseconds for new Date.
     */
    public String getuRegisterDate() {
        return uRegisterDate;
    }

    public void setuRegisterDate(String uRegisterDate) {
        this.uRegisterDate = uRegisterDate;
    }

    public String getuHeadimgurl() {
        return uHeadimgurl;
    }

    public void setuHeadimgurl(String uHeadimgurl) {
        this.uHeadimgurl = uHeadimgurl;
    }
}
