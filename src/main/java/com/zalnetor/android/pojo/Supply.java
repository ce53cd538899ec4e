package com.zalnetor.android.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A supply/demand post as the lists show it. The post's own keys carry a p prefix (pId, pTitle,
 * pContent, pPhoto ...), the author's a u prefix, the forum's an f prefix. When isAdvertising is 1
 * the row is an advert and objectType/objectId name what it points to. Home-page headlines use id,
 * type and title. Serializable because a picked post is handed back through an Intent.
 */
public class Supply implements Serializable {

    private int pId;
    private String pTitle;
    private String pContent;
    /**
     * Epoch milliseconds as text.
     */
    private String pCreateDate;
    /**
     * Comma-separated picture URLs.
     */
    private String pPhoto;
    /**
     * The same pictures as a list; may be null.
     */
    private List<String> pPhotoArr;
    private int pIsDelete;
    /**
     * "1" while the post is on sale, "0" once it is taken down.
     */
    private String pIsUsable;
    /**
     * Forum (kind of post), e.g. 购买 or 出售.
     */
    private String fName;
    private String childTagName;
    private int childTagInfoType;
    private int rate;
    /**
     * Null or -1 when the post gives no price.
     */
    private Double price;
    private String unitName;
    private String area;
    private String uName;
    private String uHeadimgurl;
    private int userType;
    private int isAdvertising;
    private int isPromote;
    private String source;
    private String objectType;
    private int objectId;
    private int id;
    private String type;
    private String title;
    /**
     * Set to 1 locally once the post is marked as similar.
     */
    private int similar;

    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public String getpTitle() {
        return pTitle;
    }

    public void setpTitle(String pTitle) {
        this.pTitle = pTitle;
    }

    public String getpContent() {
        return pContent;
    }

    public void setpContent(String pContent) {
        this.pContent = pContent;
    }

    public String getpCreateDate() {
        return pCreateDate;
    }

    public void setpCreateDate(String pCreateDate) {
        this.pCreateDate = pCreateDate;
    }

    public String getPPhoto() {
        return pPhoto;
    }

    public void setPPhoto(String pPhoto) {
        this.pPhoto = pPhoto;
    }

    public List<String> getpPhotoArr() {
        return pPhotoArr;
    }

    public void setpPhotoArr(List<String> pPhotoArr) {
        this.pPhotoArr = pPhotoArr;
    }

    public int getpIsDelete() {
        return pIsDelete;
    }

    public void setpIsDelete(int pIsDelete) {
        this.pIsDelete = pIsDelete;
    }

    public String getpIsUsable() {
        return pIsUsable;
    }

    public void setpIsUsable(String pIsUsable) {
        this.pIsUsable = pIsUsable;
    }

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public String getChildTagName() {
        return childTagName;
    }

    public void setChildTagName(String childTagName) {
        this.childTagName = childTagName;
    }

    public int getChildTagInfoType() {
        return childTagInfoType;
    }

    public void setChildTagInfoType(int childTagInfoType) {
        this.childTagInfoType = childTagInfoType;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public String getuHeadimgurl() {
        return uHeadimgurl;
    }

    public void setuHeadimgurl(String uHeadimgurl) {
        this.uHeadimgurl = uHeadimgurl;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getIsAdvertising() {
        return isAdvertising;
    }

    public void setIsAdvertising(int isAdvertising) {
        this.isAdvertising = isAdvertising;
    }

    public int getIsPromote() {
        return isPromote;
    }

    public void setIsPromote(int isPromote) {
        this.isPromote = isPromote;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSimilar() {
        return similar;
    }

    public void setSimilar(int similar) {
        this.similar = similar;
    }
}
