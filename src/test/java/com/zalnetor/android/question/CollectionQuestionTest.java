/*
 * Drives CollectionQuestionActivity against a local ShopServer that serves five favourite
 * questions with a total of 5. The test waits for the count line, then checks the first row's tag,
 * text and bounty, and the query's token and paging. It taps the first row's answer button, which
 * must start SaveQuestionActivity with id 41. It then scrolls to the second row to check its reply
 * summary and counts, and clicks that row to start QuestionDetailActivity with id 42. Finally it
 * taps the back button, which must finish the activity.
 */
package com.zalnetor.android.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The favourites job: CollectionQuestionActivity lists the user's favourite questions, opens the tapped one, answers one from its row, and its back button leaves. */
@RunWith(RobolectricTestRunner.class)
public class CollectionQuestionTest {

    @Test
    public void listsTheFavouritesOpensTheTappedOneAndAnswersOne() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            String picture = Host.picture();
            // Three copies of this question pad the list to five rows, matching the served total
            // of 5.
            String asked = "{\"id\":43,\"tags\":\"育苗\",\"content\":\"怎么育苗？\",\"status\":1,\"replyCount\":0,\"pictures\":\"" + picture + "\"}";
            shop.answer("/api/v2/problem/favoriteList", "{\"status\":1,\"total\":5,\"list\":["
                    + "{\"id\":41,\"tags\":\"施肥\",\"content\":\"苹果树怎么施肥？\",\"bounty\":10,\"status\":1,\"replyCount\":0,\"pictures\":\"" + picture + "\"},"
                    + "{\"id\":42,\"tags\":\"病虫害\",\"content\":\"叶子有黑斑\",\"status\":1,\"replyCount\":1,"
                    + "\"replyVo\":{\"uName\":\"王五\",\"gradeName\":\"专家\",\"summary\":\"喷多菌灵\",\"likeCount\":5,\"commentCount\":3}},"
                    + asked + "," + asked + "," + asked + "]}");
            Activity favourites = Host.start(new Intent(RuntimeEnvironment.getApplication(), CollectionQuestionActivity.class));
            Host.waitFor(() -> Host.screen(favourites).contains("共5条"));
            String screen = Host.screen(favourites);
            // The tag is framed in 【】 before the content, and a bounty of 10 is shown as 10元赏金.
            assertTrue(screen, screen.contains("【施肥】苹果树怎么施肥？") && screen.contains("10元赏金"));
            String query = shop.requests("/api/v2/problem/favoriteList").get(0).getPath();
            assertTrue(query, query.contains("TokenID=t1") && query.contains("pageNum=1") && query.contains("pageSize=10"));

            Host.tap(favourites, R.id.tv_xiehui); // the first row's 回答
            Intent write = Host.nextStarted(2000);
            assertEquals(SaveQuestionActivity.class.getName(), write.getComponent().getClassName());
            // The answer form gets the id of the row whose button was tapped, here the first
            // question, 41.
            assertEquals(41, write.getIntExtra("id", 0));

            ListView list = favourites.findViewById(R.id.listView);
            Host.onMain(() -> { list.setSelection(1); return null; }); // the list scrolls to the second question
            Host.waitFor(() -> Host.screen(favourites).contains("【病虫害】叶子有黑斑"));
            screen = Host.screen(favourites);
            // These texts come from the second question's replyVo: likeCount 5 is shown as 5点赞 and
            // commentCount 3 as 3评论.
            assertTrue(screen, screen.contains("王五") && screen.contains("喷多菌灵") && screen.contains("5点赞") && screen.contains("3评论"));
            // getChildAt counts only visible children, so position 1 becomes a child index by
            // subtracting the first visible position. After setSelection(1) that is 1 − 1 = 0.
            Host.onMain(() -> list.performItemClick(list.getChildAt(1 - list.getFirstVisiblePosition()), 1, 1));
            Intent detail = Host.nextStarted(2000);
            assertEquals(QuestionDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(42, detail.getIntExtra("id", 0));
            Host.tap(favourites, R.id.fanhui_goods); // under the full list
            assertTrue(favourites.isFinishing());
        }
    }
}
