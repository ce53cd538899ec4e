package com.zalnetor.android.pojo;

/**
 * One picture of the home page banner.
 */
public class BannerEntiy {

    private String imageUrl;
    /**
     * Goods id the picture opens.
     */
    private int link;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getLink() {
        return link;
    }

    public void setLink(int link) {
        this.link = link;
    }
}
