/*
 * Covers writing a comment under an article and the full comment list. Writing opens a dialog. The
 * trimmed text is posted with the token and post id, the success toast shows, the dialog closes
 * and the comments are requested again. MoreCommentActivity with no answer for its request shows a
 * failure toast, closes its loading dialog and stays open.
 */
package com.zalnetor.android.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Writing a comment under an article: it is sent for the article and the comments are loaded again. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    @Test
    public void aWrittenCommentIsSentAndTheCommentsReload() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/post/info", "{\"status\":1,\"message\":\"ok\",\"data\":{\"id\":12,\"title\":\"苹果价格回暖\"}}");
            shop.answer("/api/v2/comment/checkCommentsOfPost", "{\"status\":\"1\",\"total\":0,\"comments\":[]}");
            shop.answer("/api/v2/comment/commentPost", "{\"status\":\"1\",\"message\":\"ok\"}");

            Activity article = Host.start(new Intent(RuntimeEnvironment.getApplication(), InformationDetails.class).putExtra("id", 12));
            // Waits for the first comment load, so the count of 2 below can only come from a
            // reload after sending.
            Host.waitFor(() -> shop.requests("/api/v2/comment/checkCommentsOfPost").size() == 1);
            // The comment field is in a dialog, so it is reached through ShadowDialog's latest
            // dialog and not through the activity's views.
            Host.tap(article, R.id.tv_write_comment);
            Host.onMain(() -> {
                ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_comment)).setText("  说得对  ");
                return null;
            });
            Host.tap(article, R.id.bt_send);

            // The success toast is the sign that the server's answer to the post has been handled.
            Host.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
            String sent = shop.requests("/api/v2/comment/commentPost").get(0).getBody().readUtf8();
            // The padded "  说得对  " must be sent trimmed, then URL-encoded as UTF-8.
            assertEquals("TokenID=t1&postId=12&content=" + java.net.URLEncoder.encode("说得对", "UTF-8"), sent);
            Host.waitFor(() -> shop.requests("/api/v2/comment/checkCommentsOfPost").size() == 2);
            // After a successful send, the latest dialog must no longer be showing.
            assertTrue(!Host.onMain(() -> ShadowDialog.getLatestDialog().isShowing()));
        }
    }

    @Test
    public void allCommentsCloseTheirLoadingDialogWhenTheLoadFails() throws Exception {
        try (ShopServer shop = ShopServer.start()) { // no answer for the comments: the request fails
            Activity comments = Host.start(new Intent(RuntimeEnvironment.getApplication(), MoreCommentActivity.class).putExtra("id", 12));
            // The failure toast marks the point where the failed request has been handled.
            Host.waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
            // The latest dialog here is the loading dialog, which must be dismissed on failure
            // without the screen closing.
            assertTrue(!Host.onMain(() -> ShadowDialog.getLatestDialog().isShowing()));
            assertTrue(!comments.isFinishing());
        }
    }
}
