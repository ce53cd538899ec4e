/*
 * Drives ReleaseQuestionActivity, the question form, against a local ShopServer. openForm stores a
 * token, serves nine tags, and waits until the form's grid holds eight of them. publish types the
 * question, taps submit and confirm, expects QuestionSuccessActivity with the id 66 that the save
 * reply returns, and hands back the saved JSON body. The tests check the fields sent for a plain
 * question, that a shorter tag list is shown in full with no dialog, and that an empty question
 * shows a toast and sends nothing. ChooseTagTest and QuestionDraftTest reuse both helpers.
 */
package com.zalnetor.android.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Asking a question without a bounty: tag, text, confirm; it is published and the success screen opens. */
@RunWith(RobolectricTestRunner.class)
public class AskQuestionTest {

    /**
     * This list has nine tags. The form's grid is expected to hold the first eight, while the tag
     * chooser in ChooseTagTest lists all nine.
     */
    static final String TAGS = "{\"status\":1,\"message\":\"ok\",\"data\":[{\"name\":\"病虫害\"},{\"name\":\"施肥\"},{\"name\":\"嫁接\"},"
            + "{\"name\":\"修剪\"},{\"name\":\"灌溉\"},{\"name\":\"采摘\"},{\"name\":\"储藏\"},{\"name\":\"销售\"},{\"name\":\"育苗\"}]}";

    /** Opens the question form of a signed-in user once its tags have loaded. */
    static Activity openForm(ShopServer shop) throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        shop.answer("/api/v2/problem/tags", TAGS);
        Activity form = Host.start(new Intent(RuntimeEnvironment.getApplication(), ReleaseQuestionActivity.class));
        GridView tags = form.findViewById(R.id.myGridView);
        // With nine tags served, eight is the count the grid reaches. Waiting on it means the tags
        // are bound before the caller taps one.
        Host.waitFor(() -> tags.getAdapter() != null && tags.getAdapter().getCount() == 8);
        return form;
    }

    /** Types the question, submits and confirms; returns what was saved. */
    static JSONObject publish(Activity form, ShopServer shop) throws Exception {
        Host.onMain(() -> {
            ((EditText) form.findViewById(R.id.et_content)).setText("苹果树叶子发黄怎么办？");
            return null;
        });
        Host.tap(form, R.id.bt_sumbit);
        Host.tap(form, R.id.tv_sure);
        // This call allows up to 5 seconds because the start follows a round trip to
        // /api/v2/problem/save.
        Intent success = Host.nextStarted(5000);
        assertEquals(QuestionSuccessActivity.class.getName(), success.getComponent().getClassName());
        // 66 is the data field of the save reply that every caller serves, passed on as the
        // success screen's id.
        assertEquals(66, success.getIntExtra("id", 0));
        assertEquals("/api/v2/problem/save?TokenID=t1", shop.requests("/api/v2/problem/save").get(0).getPath());
        return new JSONObject(shop.requests("/api/v2/problem/save").get(0).getBody().readUtf8());
    }

    @Test
    public void aQuestionWithTheSecondTagIsPublished() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/problem/save", "{\"status\":\"1\",\"message\":\"发布成功\",\"data\":66}");
            Activity form = openForm(shop);
            // Position 1 with a null view selects the second tag, 施肥, which the saved body must
            // then carry.
            Host.onMain(() -> ((GridView) form.findViewById(R.id.myGridView)).performItemClick(null, 1, 1));

            JSONObject sent = publish(form, shop);
            assertEquals("苹果树叶子发黄怎么办？", sent.getString("content"));
            assertEquals("施肥", sent.getString("tags"));
            // Publishing sends status 1, while QuestionDraftTest expects 0 for a stored draft.
            assertEquals(1, sent.getInt("status"));
            assertEquals(0, sent.getInt("bounty"));
            assertEquals(0, sent.getInt("id"));
            assertTrue(form.isFinishing());
        }
    }

    @Test
    public void aFormWithFewerThanEightTagsShowsThem() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/problem/tags", "{\"status\":1,\"message\":\"ok\",\"data\":[{\"name\":\"病虫害\"},{\"name\":\"施肥\"},{\"name\":\"嫁接\"}]}");
            Activity form = Host.start(new Intent(RuntimeEnvironment.getApplication(), ReleaseQuestionActivity.class));
            GridView tags = form.findViewById(R.id.myGridView);
            // With only three tags served, the grid holds all three. So eight is an upper bound,
            // not a fixed count.
            Host.waitFor(() -> tags.getAdapter() != null && tags.getAdapter().getCount() == 3);
            assertTrue(Host.screen(form), Host.screen(form).contains("嫁接") && !Host.screen(form).contains("[dialog]"));
        }
    }

    @Test
    public void anEmptyQuestionIsNotSent() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            Activity form = openForm(shop);
            Host.tap(form, R.id.bt_sumbit);
            Host.tap(form, R.id.tv_sure);
            assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
            // A null result means no activity was started within 300 ms.
            assertNull(Host.nextStarted(300));
            assertTrue(shop.requests("/api/v2/problem/save").isEmpty());
            assertTrue(!form.isFinishing());
        }
    }
}
