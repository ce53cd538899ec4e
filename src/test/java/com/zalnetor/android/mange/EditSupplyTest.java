/*
 * Tests an administrator editing a supply post against the stub server. openPost stores the token
 * and answers the info request with a post whose child tags are 采摘 (31) and 搬运 (32). It then
 * starts EditSupplyActivity with post id 12 and category 找工人, and waits until the title field is
 * filled. The tests check three things: choosing a new variety forces a new tag choice, pasting
 * from an empty clipboard leaves the phone untouched, and saving posts a JSON body under the
 * post's id and category, then moves to SupplySuccess.
 */
package com.zalnetor.android.mange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.TextView;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;
import com.zalnetor.android.supply.SupplySuccess;
import com.zalnetor.android.supply.TagsByForumNameEntiy;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** An administrator edits a supply post: the form is filled from the server and saved under the post's id. */
@RunWith(RobolectricTestRunner.class)
public class EditSupplyTest {

    /** Opens the edit of post 12, a 找工人 post whose child tag 搬运 (id 32) is chosen, once its form is filled. */
    private static Activity openPost(ShopServer shop) throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        // childTagName 搬运 names which listed child tag starts out chosen; the save test expects
        // its id 32 in the saved JSON.
        shop.answer("/api/v2/supplyDemand/info", "{\"status\":\"1\",\"data\":{\"uName\":\"老李\",\"registerPhone\":\"13900002222\","
                + "\"tag\":\"果园\",\"pTitle\":\"招摘果工\",\"pContent\":\"十人，日结\",\"area\":\"海南省 三亚市\",\"phone\":\"13900002222\","
                + "\"pPhoto\":[],\"childTagVos\":[{\"id\":31,\"name\":\"采摘\"},{\"id\":32,\"name\":\"搬运\"}],\"childTagName\":\"搬运\"}}");
        Activity edit = Host.start(new Intent(RuntimeEnvironment.getApplication(), EditSupplyActivity.class)
                .putExtra("id", 12).putExtra("name", "找工人"));
        // A non-empty title is the readiness signal; while it is empty the info reply has not been
        // applied to the form.
        Host.waitFor(() -> ((TextView) edit.findViewById(R.id.et_title)).getText().length() != 0);
        return edit;
    }

    @Test
    public void aNewVarietyAsksForOneOfItsOwnTags() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            // Save is answered even though no save request is expected here, so the final check
            // counts requests rather than relying on an error.
            shop.answer("/api/v2/supplyDemand/save", "{\"status\":\"1\",\"message\":\"发布成功\",\"data\":77}");
            Activity edit = openPost(shop);
            Host.tap(edit, R.id.rl_choose_pin);
            // The variety picker's start intent is kept so the result can be delivered against it.
            Intent choose = Host.nextStarted(3000);
            TagsByForumNameEntiy.ChildTagVosBean tidy = new TagsByForumNameEntiy.ChildTagVosBean();
            tidy.setId(51);
            tidy.setName("除草");
            TagsByForumNameEntiy.ChildTagVosBean water = new TagsByForumNameEntiy.ChildTagVosBean();
            water.setId(52);
            water.setName("浇水");
            TagsByForumNameEntiy variety = new TagsByForumNameEntiy();
            variety.setName("菜园");
            variety.setChildTagVos(new ArrayList<>(Arrays.asList(tidy, water)));
            // receiveResult hands the new variety back with result code 1300, as if the picker had
            // returned it; it carries two child tags and neither is chosen.
            Host.onMain(() -> { shadowOf(edit).receiveResult(choose, 1300, new Intent().putExtra("forumName", variety)); return null; });

            Host.tap(edit, R.id.bt_sure);
            Host.tap(edit, R.id.tv_sure);
            // The toast shows that no tag is chosen after the variety switch, so the save must be
            // refused.
            assertEquals("请选择品种标签", ShadowToast.getTextOfLatestToast());
            // The short sleep gives any save request time to reach the stub; without it the empty
            // check could pass before a request arrived.
            Thread.sleep(300);
            assertTrue(shop.requests("/api/v2/supplyDemand/save").isEmpty());
        }
    }

    @Test
    public void pastingFromAnEmptyClipboardKeepsThePhone() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            Activity edit = openPost(shop);
            MyEditText phone = edit.findViewById(R.id.tv_phone);
            // A paste is run through onTextContextMenuItem with the framework paste id while the
            // test clipboard holds nothing.
            Host.onMain(() -> phone.onTextContextMenuItem(android.R.id.paste));
            // The field must still hold the number from the info reply.
            assertEquals("13900002222", Host.onMain(() -> phone.getText().toString()));
        }
    }

    @Test
    public void editedPostIsSavedUnderItsIdAndCategory() throws Exception {
        // This test repeats openPost's setup inline, so the save answer is registered before the
        // screen starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/supplyDemand/info", "{\"status\":\"1\",\"data\":{\"uName\":\"老李\",\"registerPhone\":\"13900002222\","
                    + "\"tag\":\"果园\",\"pTitle\":\"招摘果工\",\"pContent\":\"十人，日结\",\"area\":\"海南省 三亚市\",\"phone\":\"13900002222\","
                    + "\"pPhoto\":[],\"childTagVos\":[{\"id\":31,\"name\":\"采摘\"},{\"id\":32,\"name\":\"搬运\"}],\"childTagName\":\"搬运\"}}");
            shop.answer("/api/v2/supplyDemand/save", "{\"status\":\"1\",\"message\":\"发布成功\",\"data\":77}");
            Activity edit = Host.start(new Intent(RuntimeEnvironment.getApplication(), EditSupplyActivity.class)
                    .putExtra("id", 12).putExtra("name", "找工人"));
            Host.waitFor(() -> ((TextView) edit.findViewById(R.id.et_title)).getText().length() != 0);
            // The test expects white text on the grid child at position 2 once the post's tag has
            // been restored.
            int chosenColour = Host.onMain(() -> ((TextView) ((GridView) edit.findViewById(R.id.myGridView)).getChildAt(2)
                    .findViewById(R.id.bt_name)).getCurrentTextColor());
            assertEquals(Color.WHITE, chosenColour);

            // Saving takes two taps, bt_sure and then tv_sure.
            Host.tap(edit, R.id.bt_sure);
            Host.tap(edit, R.id.tv_sure);
            Intent next = Host.nextStarted(5000);
            assertEquals(SupplySuccess.class.getName(), next.getComponent().getClassName());
            // The id handed to SupplySuccess is the 77 from the save reply, not the post's own id
            // 12.
            assertEquals(77, next.getExtras().getInt("id"));
            // The save body is JSON, unlike the form bodies elsewhere; pId carries the edited
            // post's id and forumName the category from the start intent.
            JSONObject saved = new JSONObject(shop.requests("/api/v2/supplyDemand/save").get(0).getBody().readUtf8());
            assertEquals(12, saved.getInt("pId"));
            assertEquals("找工人", saved.getString("forumName"));
            assertEquals(32, saved.getInt("childTagId"));
            assertEquals("招摘果工", saved.getString("title"));
            assertTrue(edit.isFinishing());
        }
    }
}
