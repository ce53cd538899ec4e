package com.zalnetor.android.pojo;

/**
 * A member of a group buy in an order preview.
 */
public class GroupVos {

    private String uHeadimgurl;
    /**
     * 0 while the member has not paid.
     */
    private int status;

    public String getuHeadimgurl() {
        return uHeadimgurl;
    }

    public void setuHeadimgurl(String uHeadimgurl) {
        this.uHeadimgurl = uHeadimgurl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
