/*
 * Holds a first-level category's id, name and picture together with the list of its Children,
 * forming a two-level tree with plain getters and setters.
 */
package com.zalnetor.android.pojo;

import java.util.List;

/**
 * A first-level goods category with its second-level children.
 */
public class GoodsCategoryEntiy {

    private int id;
    private String name;
    private String imgUrl;
    /**
     * Stored and returned as given, not copied, so changes made through the getter show in this
     * object. It stays null until set.
     */
    private List<Children> children;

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

    public List<Children> getChildren() {
        return children;
    }

    public void setChildren(List<Children> children) {
        this.children = children;
    }
}
