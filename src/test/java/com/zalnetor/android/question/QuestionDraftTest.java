/*
 * Covers question drafts against a local ShopServer. The first test leaves a filled question form,
 * confirms the prompt to store a draft, and checks that the draft was saved with status 0. It then
 * lists drafts in QuestionDraftActivity, reopens the draft in ReleaseQuestionActivity by its id,
 * and waits for the text and the pictures to load. Finally it publishes the draft with the same id
 * and status 1. The other tests check that a draft whose reply has no pictures is listed without a
 * loading line, and that a failed or refused load closes the loading dialog with a toast.
 */
package com.zalnetor.android.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The drafts job: leaving the question form stores a draft on the server, QuestionDraftActivity lists it and reopens it to publish. */
@RunWith(RobolectricTestRunner.class)
public class QuestionDraftTest {

    @Test
    public void aDraftIsStoredListedReopenedAndPublished() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            // The same reply serves both the draft save and the later publish. Its data, 66, is
            // the id the draft is listed and reopened under.
            shop.answer("/api/v2/problem/save", "{\"status\":\"1\",\"message\":\"已存入草稿\",\"data\":66}");
            Activity form = AskQuestionTest.openForm(shop);
            Host.onMain(() -> {
                ((EditText) form.findViewById(R.id.et_content)).setText("苹果树叶子发黄怎么办？");
                return null;
            });
            // Going back from a form that has content asks whether to store a draft instead of
            // leaving at once.
            Host.tap(form, R.id.fanhui_goods);
            assertTrue(Host.screen(form).contains("是否存入草稿？"));
            Host.tap(form, R.id.tv_sure);
            Host.waitFor(() -> form.isFinishing());
            JSONObject draft = new JSONObject(shop.requests("/api/v2/problem/save").get(0).getBody().readUtf8());
            assertEquals("苹果树叶子发黄怎么办？", draft.getString("content"));
            // A draft is sent with status 0, against 1 when it is published. The list query below
            // asks for statuss=0.
            assertEquals(0, draft.getInt("status"));
            assertEquals(0, draft.getInt("id"));

            shop.answer("/api/v2/problem/list", "{\"status\":1,\"list\":[{\"id\":66,\"tags\":\"病虫害\",\"content\":\"苹果树叶子发黄怎么办？\",\"bounty\":0,\"status\":0}]}");
            Activity drafts = Host.start(new Intent(RuntimeEnvironment.getApplication(), QuestionDraftActivity.class));
            Host.waitFor(() -> Host.screen(drafts).contains("【病虫害】苹果树叶子发黄怎么办？"));
            assertTrue(Host.screen(drafts).contains("重新发布"));
            String query = shop.requests("/api/v2/problem/list").get(0).getPath();
            // The draft list sends the stored token, the draft status and the first page in its
            // query.
            assertTrue(query, query.contains("TokenID=t1") && query.contains("statuss=0") && query.contains("pageNum=1"));
            Host.onMain(() -> {
                ListView list = drafts.findViewById(R.id.listView);
                return list.performItemClick(list.getChildAt(0), 0, 0);
            });
            Intent reopen = Host.nextStarted(2000);
            assertEquals(ReleaseQuestionActivity.class.getName(), reopen.getComponent().getClassName());
            // The draft's id goes to the reopened form as an int extra, which the form then sends
            // to /api/v2/problem/info.
            assertEquals(66, reopen.getIntExtra("id", 0));

            String picture = Host.picture();
            // The reopened draft carries three comma-separated pictures, and the wait below
            // expects four children in the photo grid for them.
            shop.answer("/api/v2/problem/info", "{\"status\":1,\"data\":{\"id\":66,\"tags\":\"病虫害\",\"content\":\"苹果树叶子发黄怎么办？\",\"bounty\":0,\"status\":0,"
                    + "\"pictures\":\"" + picture + "," + picture + "," + picture + "\"}}");
            Activity edit = Host.start(reopen);
            EditText content = edit.findViewById(R.id.et_content);
            GridView photos = edit.findViewById(R.id.myGridView1);
            Host.waitFor(() -> "苹果树叶子发黄怎么办？".contentEquals(content.getText()) && photos.getChildCount() == 4
                    && ((ImageView) photos.getChildAt(3).findViewById(R.id.img_pic)).getDrawable() != null);
            // Checks that the page can still scroll to ly_choose_gui once the photo grid has
            // grown.
            assertTrue(Host.scrollIntoSight(edit.findViewById(R.id.ly_choose_gui)));
            assertTrue(shop.requests("/api/v2/problem/info").get(0).getPath().contains("id=66"));
            Host.tap(edit, R.id.bt_sumbit);
            Host.tap(edit, R.id.tv_sure);
            assertEquals(QuestionSuccessActivity.class.getName(), Host.nextStarted(5000).getComponent().getClassName());
            // get(1) is the publish request, because get(0) was the draft save made earlier in
            // this test.
            JSONObject published = new JSONObject(shop.requests("/api/v2/problem/save").get(1).getBody().readUtf8());
            assertEquals(66, published.getInt("id"));
            assertEquals(1, published.getInt("status"));
        }
    }

    @Test
    public void aDraftWithAReplyWithoutPicturesIsListed() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/problem/list", "{\"status\":1,\"list\":[{\"id\":67,\"tags\":\"施肥\",\"content\":\"玉米什么时候追肥？\",\"bounty\":0,\"status\":0,"
                    + "\"replyVo\":{\"id\":9,\"problemId\":67,\"uName\":\"老李\",\"gradeName\":\"农技员\",\"summary\":\"拔节期追一次氮肥\"}}]}");
            Activity drafts = Host.start(new Intent(RuntimeEnvironment.getApplication(), QuestionDraftActivity.class));
            Host.waitFor(() -> Host.screen(drafts).contains("【施肥】玉米什么时候追肥？"));
            String screen = Host.screen(drafts);
            // The reply without pictures must not leave the 正在加载... line on the screen.
            assertTrue(screen, screen.contains("拔节期追一次氮肥") && screen.contains("重新发布") && !screen.contains("正在加载..."));
        }
    }

    @Test
    public void aFailedLoadClosesTheLoadingDialogAndSaysSo() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            // With the server closed, every request fails to connect, which is the failure path
            // under test.
            shop.close(); // no network
            Activity drafts = Host.start(new Intent(RuntimeEnvironment.getApplication(), QuestionDraftActivity.class));
            // The dialog is taken right after the start, so the test has the loading dialog before
            // the failed load closes it.
            Dialog loading = Host.onMain(ShadowDialog::getLatestDialog);
            Host.waitFor(() -> !loading.isShowing());
            assertEquals("加载失败", Host.onMain(ShadowToast::getTextOfLatestToast));
            assertTrue(Host.screen(drafts), !Host.screen(drafts).contains("正在加载..."));
        }
    }

    @Test
    public void aRefusedLoadClosesTheLoadingDialogWithTheServersMessage() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            // A reply with status 0 is a refusal, and its message is what the toast must show.
            shop.answer("/api/v2/problem/list", "{\"status\":0,\"message\":\"请先登录\"}");
            Host.start(new Intent(RuntimeEnvironment.getApplication(), QuestionDraftActivity.class));
            Dialog loading = Host.onMain(ShadowDialog::getLatestDialog);
            Host.waitFor(() -> !loading.isShowing());
            assertEquals("请先登录", Host.onMain(ShadowToast::getTextOfLatestToast));
        }
    }
}
