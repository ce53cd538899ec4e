/*
 * Plain holder of a second-level category's id, name and picture URL, with one getter and setter
 * per field and no checks.
 */
package com.zalnetor.android.pojo;

/**
 * A second-level goods category, listed under its first-level GoodsCategoryEntiy.
 */
public class Children {

    private int id;
    private String name;
    private String imgUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
