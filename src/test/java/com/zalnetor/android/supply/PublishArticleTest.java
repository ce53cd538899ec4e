/*
 * Drives PublishedArticles through choosing a topic in TitleActivity, filling a title and text,
 * and submitting, then checks the form-encoded body sent to addPost, the toast and the move to
 * SupplyActivity. formWithTopic is the shared setup: it stores the token, answers the forum list,
 * runs TitleActivity to its result and hands that result back to the form, so each form test
 * starts with topic 5 chosen. A missing title must stop the post before any request, and
 * TitleActivity on its own must return the first topic when submit is pressed with no tap.
 */
package com.zalnetor.android.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The article job: PublishedArticles takes a column topic from TitleActivity, a title and a text, and posts the article. */
@RunWith(RobolectricTestRunner.class)
public class PublishArticleTest {

    /** Opens the article form of a signed-in user and picks the topic 种植技术 (id 5) in TitleActivity. */
    private static Activity formWithTopic(ShopServer shop) throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        // The forums come back in this order, so grid position 0 is 市场行情 (fId 4) and position 1 is
        // 种植技术 (fId 5).
        shop.answer("/api/v2/forum/selectAll", "{\"status\":\"1\",\"data\":[{\"fId\":4,\"fName\":\"市场行情\"},{\"fId\":5,\"fName\":\"种植技术\"}]}");
        Activity form = Host.start(new Intent(RuntimeEnvironment.getApplication(), PublishedArticles.class));
        Host.tap(form, R.id.ly_biaoti);
        Intent choose = Host.nextStarted(2000);
        assertEquals(TitleActivity.class.getName(), choose.getComponent().getClassName());

        Activity topics = Host.start(choose);
        GridView grid = topics.findViewById(R.id.myGridView);
        // Waiting for exactly two items keeps the click below from landing on an empty grid before
        // the forum reply is applied.
        Host.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        assertTrue(Host.screen(topics).contains("市场行情"));
        // Position 1 selects 种植技术, whose fId 5 later appears as forumId in the post.
        Host.onMain(() -> grid.performItemClick(null, 1, 1));
        Host.tap(topics, R.id.bt_sumbit);
        // Submitting must finish TitleActivity after it has set its result.
        assertTrue(topics.isFinishing());
        Host.onMain(() -> {
            // The result set by TitleActivity is delivered to the form with receiveResult, paired
            // with the intent that started the chooser, as it would be on return.
            shadowOf(form).receiveResult(choose, shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());
            return null;
        });
        assertTrue(Host.screen(form).contains("种植技术"));
        return form;
    }

    @Test
    public void anArticleUnderTheChosenTopicIsPosted() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            // Answered before the form opens, so the submit below gets a success reply whose
            // message 发表成功 the toast must show.
            shop.answer("/api/v2/post/addPost", "{\"status\":\"1\",\"message\":\"发表成功\",\"data\":{\"id\":91}}");
            Activity form = formWithTopic(shop);
            Host.onMain(() -> {
                ((EditText) form.findViewById(R.id.et_title)).setText("苹果套袋的时机");
                ((EditText) form.findViewById(R.id.et_content)).setText("谢花后三十天套袋");
                return null;
            });
            Host.tap(form, R.id.bt_sumbit);

            // Success must start SupplyActivity; the wait is longer to cover the network round
            // trip.
            Intent supply = Host.nextStarted(5000);
            assertEquals(SupplyActivity.class.getName(), supply.getComponent().getClassName());
            assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
            // The addPost body is form-encoded, so it is appended to a URL as its query, letting
            // HttpUrl read each field by name.
            HttpUrl sent = HttpUrl.parse("http://form/?" + shop.requests("/api/v2/post/addPost").get(0).getBody().readUtf8());
            assertEquals("5", sent.queryParameter("forumId"));
            assertEquals("t1", sent.queryParameter("TokenID"));
            assertEquals("苹果套袋的时机", sent.queryParameter("title"));
            assertEquals("谢花后三十天套袋", sent.queryParameter("content"));
            // With no pictures added, the article must still send type 1 and an empty photoUrl.
            assertEquals("1", sent.queryParameter("type"));
            assertEquals("", sent.queryParameter("photoUrl"));
        }
    }

    @Test
    public void theTopicShownAsChosenIsReturnedWithoutATap() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            // The same two forums as formWithTopic; nothing is tapped, so the topic shown as
            // chosen at open must be the one returned.
            shop.answer("/api/v2/forum/selectAll", "{\"status\":\"1\",\"data\":[{\"fId\":4,\"fName\":\"市场行情\"},{\"fId\":5,\"fName\":\"种植技术\"}]}");
            Activity topics = Host.start(new Intent(RuntimeEnvironment.getApplication(), TitleActivity.class));
            GridView grid = topics.findViewById(R.id.myGridView);
            Host.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
            Host.tap(topics, R.id.bt_sumbit);
            Intent result = shadowOf(topics).getResultIntent();
            // Both extras are read as strings, so the id comes back as "4", not the int fId.
            assertEquals("市场行情", result.getStringExtra("name"));
            assertEquals("4", result.getStringExtra("id"));
        }
    }

    @Test
    public void anArticleWithoutATitleIsNotSent() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            // No addPost answer is registered here, because the request must never be made.
            Activity form = formWithTopic(shop);
            Host.onMain(() -> {
                ((EditText) form.findViewById(R.id.et_content)).setText("谢花后三十天套袋");
                return null;
            });
            Host.tap(form, R.id.bt_sumbit);
            // The toast must name the empty title, no activity may start within the wait, and
            // addPost must have no recorded request.
            assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
            assertNull(Host.nextStarted(300));
            assertTrue(shop.requests("/api/v2/post/addPost").isEmpty());
        }
    }
}
