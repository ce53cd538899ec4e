package com.zalnetor.android.pojo;

/**
 * Login reply of the WeChat sign-in: carries the session token the app stores as "TokenID".
 */
public class User {

    private String tokenID;

    public String getTokenID() {
        return tokenID;
    }

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }
}
