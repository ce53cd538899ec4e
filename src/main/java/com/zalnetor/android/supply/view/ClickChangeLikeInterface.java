package com.zalnetor.android.supply.view;

//评论点赞
public interface ClickChangeLikeInterface {
    /**
     * Called after every like or unlike response from the comment adapter, including failed or
     * logged-out ones.
     */
    void clickChangeLike();
}
