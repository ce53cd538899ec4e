package com.zalnetor.android.pojo;

import java.util.ArrayList;

/**
 * One supplier's part of an order preview: the supplier name and the goods ordered from it.
 */
public class SupplierList {

    private String name;
    private ArrayList<CartgoodsListEntiy> goodsList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<CartgoodsListEntiy> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(ArrayList<CartgoodsListEntiy> goodsList) {
        this.goodsList = goodsList;
    }
}
