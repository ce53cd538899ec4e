/*
 * Walks from QuestionDetailActivity to QuestionMoreActivity against a local ShopServer that serves
 * question 7 and three replies. The detail is started first and its question text is awaited. The
 * tap on tv_look_que must yield an Intent for QuestionMoreActivity, which is then started with
 * Host.start. The answers screen must list all three replies, ask replyList for problemId 7 at
 * pageNum 1, start SaveQuestionActivity with id 7 from ly_add, and open a share dialog from
 * ly_send.
 */
package com.zalnetor.android.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** All answers of a question (QuestionMoreActivity), reached from its detail: under the answers, 写回答 opens the answer form and 分享 the share choices. */
@RunWith(RobolectricTestRunner.class)
public class AllAnswersTest {

    @Test
    public void underTheAnswersOneCanWriteAnAnswerAndShare() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/problem/info", "{\"status\":1,\"message\":\"ok\",\"data\":{\"id\":7,"
                    + "\"content\":\"苹果树叶子发黄怎么办？\",\"replyCount\":3,\"favoriteCount\":2,\"bounty\":10,\"isFavorite\":0}}");
            // A reply template that String.format fills with id, userId, name and summary. The
            // three replies below differ only in those four fields.
            String reply = "{\"id\":%d,\"problemId\":7,\"userId\":%d,\"uName\":\"%s\",\"gradeName\":\"专家\",\"summary\":\"%s\","
                    + "\"createdAt\":1700000000000,\"isAdopt\":0,\"isLike\":0,\"likeCount\":2,\"commentCount\":1,\"isAttentionUser\":0}";
            shop.answer("/api/v2/problem/replyList", "{\"status\":1,\"list\":[" + String.format(reply, 1, 11, "王五", "缺铁，喷硫酸亚铁") + ","
                    + String.format(reply, 2, 12, "赵六", "土壤太湿，少浇水") + "," + String.format(reply, 3, 13, "孙七", "根腐病，挖开看看") + "]}");

            Activity detail = Host.start(new Intent(RuntimeEnvironment.getApplication(), QuestionDetailActivity.class).putExtra("id", 7));
            TextView question = detail.findViewById(R.id.tv_wen_ti);
            Host.waitFor(() -> "苹果树叶子发黄怎么办？".contentEquals(question.getText()));
            Host.tap(detail, R.id.tv_look_que);
            Intent all = Host.nextStarted(2000);
            assertEquals(QuestionMoreActivity.class.getName(), all.getComponent().getClassName());
            Activity answers = Host.start(all);
            // The wait covers the last reply and the ·3个回答 count line, so all rows and the header
            // are drawn before the screen is read.
            Host.waitFor(() -> Host.screen(answers).contains("孙七") && Host.screen(answers).contains("·3个回答"));
            String screen = Host.screen(answers);
            assertTrue(screen, screen.contains("缺铁，喷硫酸亚铁") && screen.contains("土壤太湿，少浇水") && screen.contains("根腐病，挖开看看"));
            String query = shop.requests("/api/v2/problem/replyList").get(0).getPath();
            assertTrue(query, query.contains("problemId=7") && query.contains("pageNum=1"));

            Host.tap(answers, R.id.ly_add);
            Intent write = Host.nextStarted(2000);
            assertEquals(SaveQuestionActivity.class.getName(), write.getComponent().getClassName());
            assertEquals(7, write.getIntExtra("id", 0));

            Host.tap(answers, R.id.ly_send);
            screen = Host.screen(answers);
            // The share choices appear in a dialog, which the screen text marks with [dialog].
            assertTrue(screen, screen.contains("[dialog]") && screen.contains("微信好友") && screen.contains("朋友圈"));
        }
    }
}
