/*
 * Plain data holder for one comment row; every getter and setter only reads or writes its own
 * field, with no checks or conversions. InformationDetails reads the author's name, the head image
 * and the c-prefixed fields through getuName, getuHeadimgurl, getcContent and getcCreateDate.
 */
package com.zalnetor.android.pojo;

/**
 * A comment row. Supply comments use the c-prefixed keys (cContent, cCreateDate); question comments
 * use content and createdAt. Times are epoch milliseconds as text.
 */
public class TbCommentEntiy {

    private String uName;
    private String uHeadimgurl;
    private String cContent;
    /**
     * InformationDetails passes this text unchanged to OrderDetail.stampToDate to show the
     * comment's time.
     */
    private String cCreateDate;
    private String content;
    private String createdAt;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
