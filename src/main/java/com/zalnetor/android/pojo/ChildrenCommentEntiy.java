/*
 * Holds one child comment: the int ids cCommentId, cCommentUserId, cId and cPostId, its text,
 * image and creation date, like and number counters, two type strings, and the author's name and
 * avatar. Every accessor only reads or assigns its field. The accessors keep the lowercase c or u
 * prefix right after get and set, for example getcContent and setuName.
 */
package com.zalnetor.android.pojo;

public class ChildrenCommentEntiy {
    private int cCommentId;
    private int cCommentUserId;
    /**
     * cContent, cImage and cCreateDate are raw strings; no date or image parsing happens here.
     */
    private String cContent;
    private String cCreateDate;
    private int cId;
    private String cImage;
    /**
     * cLikeNumber and cNumber are ints that start at 0 and accept any value through their setters,
     * including negatives.
     */
    private int cLikeNumber;
    private int cNumber;
    private int cPostId;
    /**
     * cPostType and cType are free-form Strings, so matching them is a text comparison.
     */
    private String cPostType;
    private String cType;
    private String uHeadimgurl;
    private String uName;

    public int getcCommentId() {
        return cCommentId;
    }

    public void setcCommentId(int cCommentId) {
        this.cCommentId = cCommentId;
    }

    public int getcCommentUserId() {
        return cCommentUserId;
    }

    public void setcCommentUserId(int cCommentUserId) {
        this.cCommentUserId = cCommentUserId;
    }

    public String getcContent() {
        return cContent;
    }

    public void setcContent(String cContent) {
        this.cContent = cContent;
    }

    public String getcCreateDate() {
        return cCreateDate;
    }

    public void setcCreateDate(String cCreateDate) {
        this.cCreateDate = cCreateDate;
    }

    public int getcId() {
        return cId;
    }

    public void setcId(int cId) {
        this.cId = cId;
    }

    public String getcImage() {
        return cImage;
    }

    public void setcImage(String cImage) {
        this.cImage = cImage;
    }

    public int getcLikeNumber() {
        return cLikeNumber;
    }

    public void setcLikeNumber(int cLikeNumber) {
        this.cLikeNumber = cLikeNumber;
    }

    public int getcNumber() {
        return cNumber;
    }

    public void setcNumber(int cNumber) {
        this.cNumber = cNumber;
    }

    public int getcPostId() {
        return cPostId;
    }

    public void setcPostId(int cPostId) {
        this.cPostId = cPostId;
    }

    public String getcPostType() {
        return cPostType;
    }

    public void setcPostType(String cPostType) {
        this.cPostType = cPostType;
    }

    public String getcType() {
        return cType;
    }

    public void setcType(String cType) {
        this.cType = cType;
    }

    public String getuHeadimgurl() {
        return uHeadimgurl;
    }

    public void setuHeadimgurl(String uHeadimgurl) {
        this.uHeadimgurl = uHeadimgurl;
    }

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }
}
