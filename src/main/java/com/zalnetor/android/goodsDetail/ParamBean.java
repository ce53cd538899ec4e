/*
 * Mutable holder for an area code string and an integer goods id, which stay null and 0 until
 * their setters run.
 */
package com.zalnetor.android.goodsDetail;

public class ParamBean {

    private String areaCode;

    private int goodsId;

    public ParamBean() {
    }


    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

}
