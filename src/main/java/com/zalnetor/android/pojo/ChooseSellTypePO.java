package com.zalnetor.android.pojo;

/**
 * One tile of the sales category picker: a fixed id, an icon resource, the category name, the
 * licence it needs and whether the user has checked it. Built locally, not parsed from JSON.
 */
public class ChooseSellTypePO {

    private int id;
    /**
     * Drawable resource id of the icon.
     */
    private int imgPic;
    private String name;
    /**
     * Licence hint shown under the name.
     */
    private String content;
    private boolean checked;

    public ChooseSellTypePO(int id, int imgPic, String name, String content, boolean checked) {
        this.id = id;
        this.imgPic = imgPic;
        this.name = name;
        this.content = content;
        this.checked = checked;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImgPic() {
        return imgPic;
    }

    public void setImgPic(int imgPic) {
        this.imgPic = imgPic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
