package com.zalnetor.android.supply.view;

//评论点赞
public interface ClickChangeLikeInterface {
    /**
     * Called after every like or unlike reply from the comment adapter that is valid JSON,
     * including failed or logged-out ones.
     */
    void clickChangeLike();
}
