package com.zalnetor.android.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A post (article) or an advert in the article feeds. For adverts, objectId is the id of the
 * advertised object and style picks the layout (1 large picture, 2 and 3 small picture).
 * Serializable because a picked post is handed back through an Intent.
 */
public class SelectByAttentionEntiy implements Serializable {

    private int id;
    private String title;
    private String content;
    /**
     * Author or advertiser name.
     */
    private String name;
    private String logo;
    /**
     * Picture URLs; may be null or empty.
     */
    private List<String> files;
    private boolean advertising;
    private int objectId;
    private int style;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List<String> getFiles() {
        return files;
    }

    public void setFiles(List<String> files) {
        this.files = files;
    }

    public boolean isAdvertising() {
        return advertising;
    }

    public void setAdvertising(boolean advertising) {
        this.advertising = advertising;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
