/*
 * Bundles four Strings, appQRCode, link, shareId and xcxQrCode, each exposed through a getter and
 * a setter that read or assign it directly.
 */
package com.zalnetor.android.pojo;

public class GetXcxQrCodeEntiy {
    private String appQRCode;

    public String getAppQRCode() {
        return appQRCode;
    }

    public void setAppQRCode(String appQRCode) {
        this.appQRCode = appQRCode;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getXcxQrCode() {
        return xcxQrCode;
    }

    public void setXcxQrCode(String xcxQrCode) {
        this.xcxQrCode = xcxQrCode;
    }

    /**
     * These three fields sit below the methods that use them; each stays null until its setter
     * runs.
     */
    private String link;
    private String shareId;
    private String xcxQrCode;
}
