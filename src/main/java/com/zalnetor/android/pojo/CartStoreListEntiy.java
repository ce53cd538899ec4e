package com.zalnetor.android.pojo;

import java.util.ArrayList;

/**
 * One shop of the cart, held by CartListFlag: the shop name and its cart goods, as the cart list
 * answer gives them (name, goodsList).
 */
public class CartStoreListEntiy {

    private String name;
    private ArrayList<CartList> goodsList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<CartList> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(ArrayList<CartList> goodsList) {
        this.goodsList = goodsList;
    }
}
