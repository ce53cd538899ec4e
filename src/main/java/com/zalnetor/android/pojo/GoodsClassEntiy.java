package com.zalnetor.android.pojo;

/**
 * A row of the goods category menu with its selected flag.
 */
public class GoodsClassEntiy {

    private int id;
    private String name;
    private boolean click;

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

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
