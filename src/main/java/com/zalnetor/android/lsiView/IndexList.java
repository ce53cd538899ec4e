/*
 * Holds one index row's values as plain fields with getters and setters and has no logic of its
 * own. The prices are stored as text, not numbers. The field names match view ids used by the
 * goods grid layout.
 */
package com.zalnetor.android.lsiView;

public class IndexList {

    private int id;
    /**
     * An int, unlike the text fields, and never checked here.
     */
    private int imgIcon;
    private String txt_icon;
    private String price_yuan;
    private String zhuang_price;
    private String price_re;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImgIcon() {
        return imgIcon;
    }

    public void setImgIcon(int imgIcon) {
        this.imgIcon = imgIcon;
    }

    public String getTxt_icon() {
        return txt_icon;
    }

    public void setTxt_icon(String txt_icon) {
        this.txt_icon = txt_icon;
    }

    public String getPrice_yuan() {
        return price_yuan;
    }

    public void setPrice_yuan(String price_yuan) {
        this.price_yuan = price_yuan;
    }

    public String getZhuang_price() {
        return zhuang_price;
    }

    public void setZhuang_price(String zhuang_price) {
        this.zhuang_price = zhuang_price;
    }

    public String getPrice_re() {
        return price_re;
    }

    public void setPrice_re(String price_re) {
        this.price_re = price_re;
    }
}
