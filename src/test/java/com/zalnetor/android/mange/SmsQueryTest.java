/*
 * Exercises SupplyQueryActivity for one contact phone against the stub server. openQuery answers
 * the post list with ten posts, a feedback list and three SMS records of types 2, 3 and 4. It
 * starts the query with the phone and post id 41, then waits until both the first post and the
 * newest SMS show. The main test checks the query parameters, asks the server for a type-4 draft
 * and posts it, expands the older records, requests a type-2 draft, opens the feedback records and
 * leaves by the back row. The second test expects an empty buy SMS to be refused without any POST.
 */
package com.zalnetor.android.mange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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

import okhttp3.HttpUrl;

/** The SMS job: SupplyQueryActivity queries a contact phone's posts, feedback and SMS records, then sends it a sale SMS. */
@RunWith(RobolectricTestRunner.class)
public class SmsQueryTest {

    /** Opens the query of a contact phone as EditSupplyActivity does, once its posts have loaded. */
    static Activity openQuery(ShopServer shop) throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        StringBuilder posts = new StringBuilder(); // a full first page of the phone's posts
        for (int i = 0; i < 10; i++) {
            // Post ids run from 41 to 50; only the first title is checked later, and each post
            // carries a picture path from Host.picture.
            posts.append(i == 0 ? "" : ",").append("{\"pId\":").append(41 + i).append(",\"pTitle\":\"").append(i == 0 ? "新鲜苹果" : "红富士" + i + "号")
                    .append("\",\"fName\":\"出售\",\"uName\":\"张三\",\"area\":\"烟台\",\"pCreateDate\":\"1700000000000\",\"pIsUsable\":\"1\",")
                    .append("\"pIsDelete\":0,\"userType\":2,\"pPhotoArr\":[\"").append(Host.picture()).append("\"]}");
        }
        // answer returns the stub, so the three replies can be chained.
        shop.answer("/api/v2/supplyDemand/list", "{\"status\":1,\"list\":[" + posts + "]}")
                .answer("/api/v2/manage/feedbackList", "{\"status\":1,\"data\":{\"userRegisteredTime\":\"1700000000000\","
                        + "\"lastLogInTime\":\"1700000000000\",\"list\":[{\"content\":\"已联系，价格合适\"}]}}")
                .answer("/api/v2/manage/smsList", "{\"status\":1,\"list\":[{\"type\":2,\"content\":\"请刷新您的信息\",\"createdAt\":\"1700000000000\"},"
                        + "{\"type\":3,\"content\":\"有人想买您的苹果\",\"createdAt\":\"1699000000000\"},"
                        + "{\"type\":4,\"content\":\"您的苹果已发布出售\",\"createdAt\":\"1698000000000\"}]}");
        Activity query = Host.start(new Intent(RuntimeEnvironment.getApplication(), SupplyQueryActivity.class)
                .putExtra("phone", "13911112222").putExtra("id", 41));
        // Both texts must show, because posts and SMS records arrive through separate requests.
        Host.waitFor(() -> Host.screen(query).contains("【出售】新鲜苹果") && Host.screen(query).contains("请刷新您的信息"));
        return query;
    }

    @Test
    public void theQueryShowsThePhonesRecordsAndASaleSmsIsSent() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/manage/sendSms", "{\"status\":1,\"message\":\"ok\",\"data\":\"您的苹果有人想买\"}");
            Activity query = openQuery(shop);
            String screen = Host.screen(query);
            assertTrue(screen, screen.contains("联系查询结果") && screen.contains("他人") && screen.contains("已联系，价格合适") && screen.contains("通知刷新"));
            HttpUrl list = shop.requests("/api/v2/supplyDemand/list").get(0).getRequestUrl();
            assertEquals("13911112222", list.queryParameter("phone"));
            // registerPhone must be present but empty in the list query, not left out.
            assertEquals("", list.queryParameter("registerPhone"));
            assertEquals("13911112222", shop.requests("/api/v2/manage/smsList").get(0).getRequestUrl().queryParameter("phone"));

            Host.tap(query, R.id.tv_chu_message);
            // The draft field lives in the latest dialog and is looked up on the main thread.
            EditText text = Host.onMain(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_content));
            // The field is filled from the data of the first sendSms reply, which was a GET
            // carrying type and id in its query.
            Host.waitFor(() -> "您的苹果有人想买".contentEquals(text.getText()));
            HttpUrl asked = shop.requests("/api/v2/manage/sendSms").get(0).getRequestUrl();
            assertEquals("4", asked.queryParameter("type"));
            assertEquals("41", asked.queryParameter("id"));
            Host.tap(query, "发送出售短信");
            Host.tap(query, R.id.tv_sure);
            Host.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
            // The second sendSms request is the real send, a POST with a form body, while the
            // first was the draft query.
            assertEquals("POST", shop.requests("/api/v2/manage/sendSms").get(1).getMethod());
            // The body is compared whole, so field order and the encoding of the draft text both
            // count.
            assertEquals("TokenID=t1&phone=13911112222&type=4&content=%E6%82%A8%E7%9A%84%E8%8B%B9%E6%9E%9C%E6%9C%89%E4%BA%BA%E6%83%B3%E4%B9%B0",
                    shop.requests("/api/v2/manage/sendSms").get(1).getBody().readUtf8());

            // the older SMS records, a refresh SMS, the feedback records, and back
            assertTrue(!Host.screen(query).contains("您的苹果已发布出售"));
            // tv_look_message expands the full record list, and the label then offers to collapse
            // it.
            Host.tap(query, R.id.tv_look_message);
            assertTrue(Host.screen(query).contains("您的苹果已发布出售") && Host.screen(query).contains("收起短信记录"));
            Host.tap(query, R.id.tv_send_message);
            // The third sendSms request is the refresh draft, with type 2.
            Host.waitFor(() -> shop.requests("/api/v2/manage/sendSms").size() == 3);
            assertEquals("2", shop.requests("/api/v2/manage/sendSms").get(2).getRequestUrl().queryParameter("type"));
            assertTrue(Host.screen(query).contains("发送刷新短信"));
            // The dialog is cancelled, so the refresh SMS is never posted.
            Host.tap(query, R.id.tv_cancel);
            Host.tap(query, R.id.tv_jilu);
            Intent records = Host.nextStarted(3000);
            assertEquals(FeedbackListActivity.class.getName(), records.getComponent().getClassName());
            assertEquals("13911112222", records.getStringExtra("phone"));
            View back = Host.onMain(() -> (View) query.findViewById(R.id.fanhui_goods).getParent()); // ly_enter: the posts have an ly_enter of their own
            // scrollIntoSight must report the row as reachable before it is clicked, so a row a
            // user could not scroll to fails the test.
            assertTrue("ly_enter is out of a user's reach", Host.scrollIntoSight(back));
            Host.onMain(back::performClick);
            assertTrue(query.isFinishing());
        }
    }

    @Test
    public void anEmptySmsIsNotSent() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            Activity query = openQuery(shop);
            // No sendSms answer is registered in this test; the send is expected to be refused
            // with the empty-content toast.
            Host.tap(query, R.id.tv_send_buy);
            Host.tap(query, "发送购买短信");
            assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
            // Draft queries may still reach the stub, so only POSTs are ruled out.
            assertTrue(shop.requests("/api/v2/manage/sendSms").stream().noneMatch(r -> r.getMethod().equals("POST")));
        }
    }
}
