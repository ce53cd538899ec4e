/*
 * Plain holder of one review or dynamic entry: the author's name and avatar URL, the text, and its
 * pictures as one comma-separated string. The accessors keep the lowercase u, as in getuName.
 */
package com.zalnetor.android.pojo;

/**
 * A goods review or dynamic entry.
 */
public class GoodsPingJia {

    private String uName;
    private String uHeadimgurl;
    private String content;
    /**
     * Comma-separated picture URLs.
     */
    private String pictures;

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public String getuHeadimgurl() {
        return uHeadimgurl;
    }

    public void setuHeadimgurl(String uHeadimgurl) {
        this.uHeadimgurl = uHeadimgurl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the raw string. Splitting "a.jpg,b.jpg" on "," gives two URLs; check for null before
     * splitting.
     */
    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }
}
