package com.zalnetor.android.pojo;

/**
 * The signed-in user's own profile as the server returns it.
 */
public class UserMessage {

    private String nickname;
    private String avatar;
    private String mobile;
    /**
     * Id of the shop the user runs; null when the user has none.
     */
    private Integer supplierId;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(Integer supplierId) {
        this.supplierId = supplierId;
    }
}
