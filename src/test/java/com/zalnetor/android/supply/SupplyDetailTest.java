/*
 * Covers SupplyList, SupplyDetail and SupplySearchList against canned ShopServer replies. It
 * checks the category list's request and rows, a row opening its detail, the detail's fields,
 * recommended posts and comment count, photo slots in a reused row, and the back and area buttons.
 * Each test first stores the token in the loginToken preferences, and some set static fields in
 * Data that the activities read. Rows and texts are filled only after the replies are applied, so
 * every assertion on them waits first.
 */
package com.zalnetor.android.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnetor.android.Data;
import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;
import com.zalnetor.android.ad.AddressListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The supply list of a category from the server, a post's detail opened from it and its comment count, the list's area choice and back button, and the
 * search results' back button. */
@RunWith(RobolectricTestRunner.class)
public class SupplyDetailTest {

    @Test
    public void theListShowsTheServersPostsAndARowOpensItsDetail() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        Data.userName = "老王";
        Data.userImg = ""; // set together with the name, as signing in does
        Data.title = "出售";
        try (ShopServer shop = ShopServer.start()) {
            String post = "{\"pId\":41,\"pTitle\":\"新鲜苹果\",\"fName\":\"出售\",\"uName\":\"张三\",\"area\":\"烟台\",\"pCreateDate\":\"1700000000000\","
                    + "\"price\":3.5,\"unitName\":\"斤\",\"pPhotoArr\":[\"" + Host.picture() + "\"]}";
            // Four copies of the same post, each with one picture, give the list four rows to
            // show.
            shop.answer("/api/v2/supplyDemand/list", "{\"status\":\"1\",\"list\":[" + String.join(",", Collections.nCopies(4, post)) + "]}");
            shop.answer("/api/v2/supplyDemand/info", "{\"status\":1,\"message\":\"ok\",\"data\":{\"pId\":41,\"pTitle\":\"新鲜苹果\","
                    + "\"pContent\":\"自家果园，量大从优\",\"fName\":\"出售\",\"uName\":\"张三\",\"area\":\"烟台\",\"detailedAddress\":\"果园路1号\","
                    + "\"pCreateDate\":\"1700000000000\",\"price\":3.5,\"unitName\":\"斤\",\"isMy\":0,\"isManageUser\":0}}");

            Activity list = Host.start(new Intent(RuntimeEnvironment.getApplication(), SupplyList.class).putExtra("tag", "出售"));
            // The path is URL-decoded so the Chinese forumName can be matched as text; the request
            // must name the category, the token and page 1.
            String query = java.net.URLDecoder.decode(shop.requests("/api/v2/supplyDemand/list").get(0).getPath(), "UTF-8");
            assertTrue(query, query.contains("forumName=出售") && query.contains("TokenID=t1") && query.contains("pageNum=1"));
            ListView rows = list.findViewById(R.id.listView);
            // once the shown rows' pictures are in and have taken their place, all four rows show
            Host.waitFor(() -> rows.getChildCount() > 0 && java.util.stream.IntStream.range(0, rows.getChildCount())
                    .allMatch(i -> ((ImageView) rows.getChildAt(i).findViewById(R.id.img_right)).getDrawable() != null));
            Host.settle(rows);
            // The child count is read on the main thread, where the list's views are owned.
            assertEquals(4, (int) Host.onMain(rows::getChildCount));
            assertTrue(Host.screen(list).contains("张三"));
            // The click goes to row 0's ly_enter view, the part of the row that opens the post.
            Host.onMain(() -> rows.getChildAt(0).findViewById(R.id.ly_enter).performClick());

            Intent open = Host.nextStarted(2000);
            assertEquals(SupplyDetail.class.getName(), open.getComponent().getClassName());
            assertEquals(41, open.getExtras().getInt("id"));
            // Waiting on the content text ensures the info reply has been applied before the
            // screen is read.
            Activity detail = Host.start(open);
            TextView content = detail.findViewById(R.id.tv_content);
            Host.waitFor(() -> "自家果园，量大从优".contentEquals(content.getText()));
            String screen = Host.screen(detail);
            // Price renders as 售价：price/unit, and the address as area followed directly by
            // detailedAddress, so 烟台 and 果园路1号 join with no space.
            assertTrue(screen, screen.contains("售价：3.5/斤") && screen.contains("详细地址：烟台果园路1号") && screen.contains("张三"));
            assertTrue(((TextView) detail.findViewById(R.id.tv_title)).getText().toString().contains("新鲜苹果"));
            // The detail must request the post by the id extra it was started with.
            assertTrue(shop.requests("/api/v2/supplyDemand/info").get(0).getPath().contains("id=41"));

            // under the full list, 全国 picks the area and the back button leaves
            Host.tap(list, R.id.tv_quanguo);
            // The list activity is still open under the detail, so its 全国 button is tapped
            // directly and must open AddressListActivity.
            assertEquals(AddressListActivity.class.getName(), Host.nextStarted(2000).getComponent().getClassName());
            Host.tap(list, R.id.fanhui_goods);
            assertTrue(list.isFinishing());
        }
    }

    @Test
    public void aTwoPhotoPostInARecycledRowShowsNoThirdPhoto() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        Data.title = "出售";
        try (ShopServer shop = ShopServer.start()) {
            String photo = "\"" + Host.picture() + "\"";
            String post = "{\"pId\":41,\"pTitle\":\"新鲜苹果\",\"fName\":\"出售\",\"uName\":\"张三\",\"pCreateDate\":\"1700000000000\",\"pPhotoArr\":[";
            // Post 41 has three photos, and post 42 has two; replace changes only the pId, since
            // 41 appears nowhere else in that string.
            shop.answer("/api/v2/supplyDemand/list", "{\"status\":\"1\",\"list\":[" + post + photo + "," + photo + "," + photo + "]},"
                    + post.replace("41", "42") + photo + "," + photo + "]}]}");
            Activity list = Host.start(new Intent(RuntimeEnvironment.getApplication(), SupplyList.class).putExtra("tag", "出售"));
            ListView rows = list.findViewById(R.id.listView);
            Host.waitFor(() -> rows.getChildCount() == 2);
            // For the three-photo row, img_6 is the third photo slot and must be visible.
            assertEquals(View.VISIBLE, (int) Host.onMain(() -> rows.getChildAt(0).findViewById(R.id.img_6).getVisibility()));
            // the list binds the two-photo post to the row that showed the three-photo one, as when that row scrolls away
            int third = Host.onMain(() -> rows.getAdapter().getView(1, rows.getChildAt(0), rows).findViewById(R.id.img_6).getVisibility());
            assertNotEquals(View.VISIBLE, third);
        }
    }

    @Test
    public void aRecommendedPostWithoutPicturesIsListed() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            // Only info and recommendList are answered; the recommended post has an empty
            // pPhotoArr and a source field, and must still be listed as 【fName】pTitle.
            shop.answer("/api/v2/supplyDemand/info", "{\"status\":1,\"message\":\"ok\",\"data\":{\"pId\":41,\"pTitle\":\"新鲜苹果\","
                    + "\"pContent\":\"自家果园\",\"fName\":\"出售\",\"uName\":\"张三\",\"pCreateDate\":\"1700000000000\",\"isMy\":0,\"isManageUser\":0}}");
            shop.answer("/api/v2/supplyDemand/recommendList", "{\"status\":1,\"data\":[{\"pId\":42,\"pTitle\":\"求购大葱\",\"fName\":\"购买\","
                    + "\"source\":\"李四\",\"pPhotoArr\":[]}]}");
            Activity detail = Host.start(new Intent(RuntimeEnvironment.getApplication(), SupplyDetail.class).putExtra("id", 41));
            Host.waitFor(() -> Host.screen(detail).contains("【购买】求购大葱"));
        }
    }

    @Test
    public void theCommentCountIsTheServersTotalNotThePreviewsSize() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/supplyDemand/info", "{\"status\":1,\"message\":\"ok\",\"data\":{\"pId\":41,\"pTitle\":\"新鲜苹果\","
                    + "\"fName\":\"出售\",\"uName\":\"张三\",\"pCreateDate\":\"1700000000000\",\"isMy\":0,\"isManageUser\":0}}");
            // Each comment is wrapped under tbComment; four are sent as the preview while total
            // says 9.
            String comment = "{\"tbComment\":{\"cId\":1,\"cContent\":\"好苹果\",\"uName\":\"李四\",\"cCreateDate\":1700000000000}}";
            shop.answer("/api/v2/comment/checkCommentsOfPost", "{\"status\":\"1\",\"total\":9,\"comments\":["
                    + String.join(",", Collections.nCopies(4, comment)) + "]}");
            Activity detail = Host.start(new Intent(RuntimeEnvironment.getApplication(), SupplyDetail.class).putExtra("id", 41));
            TextView all = detail.findViewById(R.id.tv_pin_number);
            // Waiting on the prefix avoids reading the label before the comments reply is applied.
            Host.waitFor(() -> all.getText().toString().startsWith("查看全部("));
            assertEquals("查看全部(9)", all.getText().toString());
            // tv_number1 must also show the total 9, not the preview's 4.
            assertEquals("9", ((TextView) detail.findViewById(R.id.tv_number1)).getText().toString());
        }
    }

    @Test
    public void theSearchResultsBackButtonLeavesUnderAFullList() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        Data.searchFlag = 1; // searching supply and demand posts
        try (ShopServer shop = ShopServer.start()) {
            String post = "{\"pId\":41,\"pTitle\":\"新鲜苹果\",\"fName\":\"出售\",\"uName\":\"张三\",\"area\":\"烟台\",\"pCreateDate\":\"1700000000000\","
                    + "\"price\":3.5,\"unitName\":\"斤\",\"pPhotoArr\":[\"" + Host.picture() + "\"]}";
            shop.answer("/api/v2/supplyDemand/list", "{\"status\":\"1\",\"list\":[" + String.join(",", Collections.nCopies(4, post)) + "]}");
            // SupplySearchList takes the search word as its name extra, and the rows it shows come
            // from the supplyDemand/list reply.
            Activity results = Host.start(new Intent(RuntimeEnvironment.getApplication(), SupplySearchList.class).putExtra("name", "苹果"));
            Host.waitFor(() -> Host.screen(results).contains("张三"));
            // Back must finish the results screen once the list holds its rows.
            Host.tap(results, R.id.fanhui_goods);
            assertTrue(results.isFinishing());
        }
    }
}
