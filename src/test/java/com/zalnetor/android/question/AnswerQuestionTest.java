/*
 * Covers answering a question and rewarding an answer, each against a local ShopServer with a
 * stored TokenID. The first test loads question 7 into QuestionDetailActivity, opens
 * SaveQuestionActivity from tv_shan_jin, and types and confirms an answer. It checks the saveReply
 * request and the 1100 result code, then hands that result back to the detail and expects a new
 * info request. The second test taps through the reward flow on the shown reply, types 8 into the
 * price dialog, picks ly_weixi, and checks the reply id and amount in the pay request body.
 */
package com.zalnetor.android.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A question's detail from the server, then writing an answer to it; the detail reloads afterwards. */
@RunWith(RobolectricTestRunner.class)
public class AnswerQuestionTest {

    @Test
    public void theDetailShowsTheQuestionAndAnAnswerIsSaved() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/problem/info", "{\"status\":1,\"message\":\"ok\",\"data\":{\"id\":7,"
                    + "\"content\":\"苹果树叶子发黄怎么办？\",\"replyCount\":3,\"bounty\":10,\"isFavorite\":0}}");
            shop.answer("/api/v2/problem/saveReply", "{\"status\":\"1\",\"message\":\"ok\"}");

            Activity detail = Host.start(new Intent(RuntimeEnvironment.getApplication(), QuestionDetailActivity.class).putExtra("id", 7));
            TextView question = detail.findViewById(R.id.tv_wen_ti);
            Host.waitFor(() -> "苹果树叶子发黄怎么办？".contentEquals(question.getText()));
            String screen = Host.screen(detail);
            // Both texts come from the served detail: replyCount 3 gives 查看3个答案 and bounty 10
            // gives 写回答获取10元赏金.
            assertTrue(screen, screen.contains("查看3个答案") && screen.contains(" 写回答获取10元赏金"));
            assertTrue(shop.requests("/api/v2/problem/info").get(0).getPath().contains("id=7"));

            Host.tap(detail, R.id.tv_shan_jin);
            Intent write = Host.nextStarted(2000);
            assertEquals(SaveQuestionActivity.class.getName(), write.getComponent().getClassName());
            Activity answer = Host.start(write);
            Host.onMain(() -> {
                ((EditText) answer.findViewById(R.id.et_content)).setText("缺铁，喷硫酸亚铁");
                return null;
            });
            Host.tap(answer, R.id.bt_sumbit);
            // Submitting opens a confirm step. Only after tv_sure is the answer sent and the form
            // finished, which the wait below relies on.
            Host.tap(answer, R.id.tv_sure);
            Host.waitFor(() -> answer.isFinishing());

            // The token travels in the query string, while the answer itself goes as the JSON body
            // that is read below.
            assertEquals("/api/v2/problem/saveReply?TokenID=t1", shop.requests("/api/v2/problem/saveReply").get(0).getPath());
            JSONObject sent = new JSONObject(shop.requests("/api/v2/problem/saveReply").get(0).getBody().readUtf8());
            assertEquals("缺铁，喷硫酸亚铁", sent.getString("content"));
            assertEquals(7, sent.getInt("problemId"));
            assertEquals(0, sent.getInt("id"));
            assertEquals(1100, shadowOf(answer).getResultCode());

            // The load count is taken before the result is delivered, so the wait below passes
            // only on a fresh info request.
            int loads = shop.requests("/api/v2/problem/info").size();
            Host.onMain(() -> {
                // The result is delivered to the detail by hand, with the Intent that started the
                // answer form and that form's code and data.
                shadowOf(detail).receiveResult(write, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());
                return null;
            });
            Host.waitFor(() -> shop.requests("/api/v2/problem/info").size() > loads);
        }
    }

    @Test
    public void aRewardOfATypedAmountAsksForThatAmount() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/problem/info", "{\"status\":1,\"message\":\"ok\",\"data\":{\"id\":7,\"content\":\"苹果树叶子发黄怎么办？\","
                    + "\"replyCount\":1,\"replyVo\":{\"id\":9,\"userId\":12,\"uName\":\"赵六\",\"summary\":\"少浇水\",\"contentType\":1,\"createdAt\":1700000000000}}}");
            Activity detail = Host.start(new Intent(RuntimeEnvironment.getApplication(), QuestionDetailActivity.class).putExtra("id", 7));
            Host.waitFor(() -> Host.screen(detail).contains("赵六"));
            Host.tap(detail, R.id.ly_da_shan);
            Host.tap(detail, R.id.bt_input);
            Host.onMain(() -> {
                ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_price)).setText("8");
                return null;
            });
            Host.tap(detail, R.id.bt_sumbit);
            Host.tap(detail, R.id.ly_weixi);
            Host.waitFor(() -> !shop.requests("/api/v2/pay/rewardProblemReplyPay").isEmpty());
            String sent = shop.requests("/api/v2/pay/rewardProblemReplyPay").get(0).getBody().readUtf8();
            // The body is form-encoded. The trailing & in money=8& pins the amount to exactly 8,
            // so a body with money=80 would not match.
            assertTrue(sent, sent.contains("problemReplyId=9") && sent.contains("money=8&"));
        }
    }
}
