/*
 * Opens InformationDetails for article 12 and checks that it loads the article from the post info
 * path and a short preview of comments from the comments path. Title, source name, the total
 * comment count label and the listed comment must all appear on screen.
 */
package com.zalnetor.android.supply;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reading an article: its title and source from the server, and the first comments under it. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {

    @Test
    public void theArticleAndItsLatestCommentsAreShown() throws Exception {
        // The stored token is available to the screen's requests; only the id and page size are
        // checked below.
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/post/info", "{\"status\":1,\"message\":\"ok\",\"data\":{\"id\":12,\"title\":\"苹果价格回暖\","
                    + "\"name\":\"农业日报\",\"content\":\"<p>本周苹果价格上涨</p>\"}}");
            shop.answer("/api/v2/comment/checkCommentsOfPost", "{\"status\":\"1\",\"total\":9,\"comments\":["
                    + "{\"tbComment\":{\"uName\":\"李四\",\"cContent\":\"涨得好\",\"cCreateDate\":\"1700000000000\"}}]}");

            Activity article = Host.start(new Intent(RuntimeEnvironment.getApplication(), InformationDetails.class).putExtra("id", 12));
            TextView title = article.findViewById(R.id.tv_title);
            ListView comments = article.findViewById(R.id.lv_comments);
            // The answers arrive separately; the title text and the comment list's adapter show
            // that each one has been applied.
            Host.waitFor(() -> "苹果价格回暖".contentEquals(title.getText()) && comments.getAdapter() != null);
            String screen = Host.screen(article);
            // The total of 9 from the comments answer becomes the count label, even though only
            // one comment is listed.
            assertTrue(screen, screen.contains("农业日报") && screen.contains("查看全部评论(9)") && screen.contains("李四") && screen.contains("涨得好"));
            // RecordedRequest.getPath includes the query string, so contains can check the
            // parameters.
            assertTrue(shop.requests("/api/v2/post/info").get(0).getPath().contains("id=12"));
            String commentsQuery = shop.requests("/api/v2/comment/checkCommentsOfPost").get(0).getPath();
            // The screen asks for only four comments for its preview.
            assertTrue(commentsQuery, commentsQuery.contains("postId=12") && commentsQuery.contains("pageSize=4"));
        }
    }
}
