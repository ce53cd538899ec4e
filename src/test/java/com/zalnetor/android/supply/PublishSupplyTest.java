/*
 * Walks Release through a new supply or demand post: picking the category, a variety in
 * QuestionTagsChooseActivity and one of its child tags, an area and the text fields, then pressing
 * save. fillForm builds that state for both tests and returns Release ready to submit, while each
 * test registers its own save reply first. A status "1" reply must send JSON to save with the
 * token in the query, finish Release and open SupplySuccess with the returned id, whose look
 * button opens SupplyDetail. A status "0" reply must only toast the server's message.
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
import android.widget.ListView;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;
import com.zalnetor.android.question.QuestionTagsChooseActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Publishing a supply/demand post: category, variety from the chooser, the form, save, the success screen. */
@RunWith(RobolectricTestRunner.class)
public class PublishSupplyTest {

    /** Fills the form of a new post: 出售, the variety 苹果 with its tag 红富士, title, content, area and phone. */
    private static Activity fillForm(ShopServer shop) throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        // The chooser lists two varieties: 苹果 at index 0, with child tags 红富士 (id 31) and 嘎啦 (id
        // 32), and 梨 with none.
        shop.answer("/api/v2/supplyDemand/tagsByForumName", "{\"status\":1,\"message\":\"ok\",\"data\":["
                + "{\"name\":\"苹果\",\"childTagVos\":[{\"id\":31,\"name\":\"红富士\"},{\"id\":32,\"name\":\"嘎啦\"}]},"
                + "{\"name\":\"梨\",\"childTagVos\":[]}]}");
        Activity release = Host.start(new Intent(RuntimeEnvironment.getApplication(), Release.class));
        Host.onMain(() -> {
            GridView categories = release.findViewById(R.id.myGridView);
            // Category grid position 1 is 出售, which the chooser receives as its name extra and the
            // save later sends as forumName.
            return categories.performItemClick(null, 1, 1); // 出售
        });
        Host.tap(release, R.id.rl_choose_pin);
        Intent choose = Host.nextStarted(2000);
        assertEquals(QuestionTagsChooseActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals("出售", choose.getStringExtra("name"));

        Activity chooser = Host.start(choose);
        ListView tags = chooser.findViewById(R.id.lv_tags);
        Host.waitFor(() -> tags.getAdapter() != null && tags.getAdapter().getCount() == 2);
        // Tapping row 0 chooses 苹果 and sets the chooser's result.
        Host.onMain(() -> tags.performItemClick(null, 0, 0));
        Host.onMain(() -> {
            // The chooser's result is handed back to Release first; only after that does grid_tags
            // hold 苹果's child tags, so index 0 is 红富士 and childTagId becomes 31.
            shadowOf(release).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
            GridView varietyTags = release.findViewById(R.id.grid_tags);
            return varietyTags.performItemClick(null, 0, 0); // 红富士
        });
        Host.tap(release, R.id.tv_selector_area);
        Intent pickArea = Host.nextStarted(2000);
        // The area picker itself is not run; its reply, the extras areaCode and procince, is
        // delivered directly with result code 1100, and Release must send them as areaCode
        // "110101" and area.
        Intent area = new Intent().putExtra("areaCode", 110101).putExtra("procince", "北京市东城区");
        Host.onMain(() -> {
            shadowOf(release).receiveResult(pickArea, 1100, area);
            ((EditText) release.findViewById(R.id.et_title)).setText("新鲜苹果");
            ((EditText) release.findViewById(R.id.et_content)).setText("自家果园，量大从优");
            ((EditText) release.findViewById(R.id.et_detailInfo)).setText("东四北大街1号");
            ((EditText) release.findViewById(R.id.et_phone)).setText("13812345678");
            return null;
        });
        return release;
    }

    @Test
    public void aFilledFormIsSavedAndOpensTheSuccessScreen() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/supplyDemand/save", "{\"status\":\"1\",\"message\":\"发布成功\",\"data\":88}");
            Activity release = fillForm(shop);
            // The chosen variety must already be visible on the form before saving.
            assertTrue(Host.screen(release).contains("苹果"));
            Host.tap(release, R.id.bt_sure);

            Intent success = Host.nextStarted(5000);
            assertEquals(SupplySuccess.class.getName(), success.getComponent().getClassName());
            assertEquals(88, success.getExtras().getInt("id"));
            assertTrue(release.isFinishing());
            // The token travels in the path's query string, while the form fields go in a JSON
            // body.
            assertEquals("/api/v2/supplyDemand/save?TokenID=t1", shop.requests("/api/v2/supplyDemand/save").get(0).getPath());
            JSONObject sent = new JSONObject(shop.requests("/api/v2/supplyDemand/save").get(0).getBody().readUtf8());
            assertEquals("出售", sent.getString("forumName"));
            assertEquals("苹果", sent.getString("tag"));
            assertEquals(31, sent.getInt("childTagId"));
            assertEquals("新鲜苹果", sent.getString("title"));
            assertEquals("自家果园，量大从优", sent.getString("content"));
            assertEquals("北京市东城区", sent.getString("area"));
            assertEquals("110101", sent.getString("areaCode"));
            assertEquals("13812345678", sent.getString("phone"));
            // A new post is sent with pId 0.
            assertEquals(0, sent.getInt("pId"));

            // SupplySuccess is started from the captured intent so its look button can be checked
            // to pass the same id 88 on to SupplyDetail.
            Activity done = Host.start(success);
            Host.tap(done, R.id.bt_look);
            Intent detail = Host.nextStarted(2000);
            assertEquals(SupplyDetail.class.getName(), detail.getComponent().getClassName());
            assertEquals(88, detail.getExtras().getInt("id"));
        }
    }

    @Test
    public void aRefusedSaveShowsTheServersMessageAndStays() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            // Here status is the string "0", and the refusal must neither start an activity nor
            // close the form.
            shop.answer("/api/v2/supplyDemand/save", "{\"status\":\"0\",\"message\":\"今日发布已达上限\",\"data\":0}");
            Activity release = fillForm(shop);
            Host.tap(release, R.id.bt_sure);
            // The toast comes only after the reply, so the test waits for it before checking that
            // nothing started and Release stayed open.
            Host.waitFor(() -> "今日发布已达上限".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(Host.nextStarted(300));
            assertTrue(!release.isFinishing());
        }
    }
}
