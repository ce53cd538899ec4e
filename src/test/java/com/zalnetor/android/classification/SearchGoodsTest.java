/*
 * Tests the search flow, in which SearchList hands the typed word to SearchGoods as the "name"
 * extra and SearchGoods sends it as the name query parameter of the goods list request. Each test
 * reads back the requests the ShopServer recorded to check the parameters that a search or filter
 * sent, and reads the screen text to check what the user sees. Requests are indexed in the order
 * they were sent, so every index a test reads depends on how many searches ran before it in that
 * test.
 */
package com.zalnetor.android.classification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnetor.android.Data;
import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.HttpUrl;

/**
 * The search job: a word typed into SearchList opens SearchGoods, which lists the goods the server finds, each with
 * 分享 to the share sheet, says when it finds none, and narrows the search with the 筛选 panel's filters.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchGoodsTest {

    @Test
    public void searchingAWordListsTheGoodsFound() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            // Three copies of one item fill the grid; isCredit 0 is what yields the 【现金】 prefix
            // checked below, and the picture URL gives each row an image to load.
            String item = "{\"id\":5,\"name\":\"复合肥\",\"goodsBrief\":\"50kg\",\"retailPrice\":79.0,\"brokerage\":2.0,"
                    + "\"sellVolume\":12,\"isCredit\":0,\"primaryPicUrl\":\"" + Host.picture() + "\"}";
            shop.answer("/api/v2/goods/list", "{\"status\":\"1\",\"list\":[" + item + "," + item + "," + item + "]}");
            Activity search = Host.start(new Intent(RuntimeEnvironment.getApplication(), SearchList.class));
            Host.onMain(() -> {
                EditText box = search.findViewById(R.id.et_search);
                box.setText("肥料");
                // IME_ACTION_SEND is the keyboard's send key, and on SearchList it starts
                // SearchGoods instead of listing results in place.
                box.onEditorAction(EditorInfo.IME_ACTION_SEND);
                return null;
            });
            Intent found = Host.nextStarted(2000);
            assertEquals(SearchGoods.class.getName(), found.getComponent().getClassName());
            assertEquals("肥料", found.getStringExtra("name"));

            // The captured intent is started as it is, so SearchGoods gets exactly the extras
            // SearchList set.
            Activity goods = Host.start(found);
            Host.waitFor(() -> Host.screen(goods).contains("【现金】复合肥"));
            String screen = Host.screen(goods);
            // This screen shows the price with the full-width ￥, unlike the ¥ the category screen
            // uses.
            assertTrue(screen, screen.contains("【现金】复合肥") && screen.contains("￥79.0"));
            assertEquals("肥料", shop.requests("/api/v2/goods/list").get(0).getRequestUrl().queryParameter("name"));

            GridView list = Host.onMain(() -> goods.findViewById(R.id.myGridView1));
            // The wait needs the last visible row's goods image to be set, so the rows have been
            // bound before their share control is read.
            Host.waitFor(() -> list.getChildCount() > 0
                    && ((ImageView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.goods_img)).getDrawable() != null);
            // The row view with id order_number carries the 分享 label, and tapping it must open a
            // dialog that lists 微信好友.
            View share = Host.inEachRow(list, R.id.order_number, 3);
            assertEquals("分享", ((TextView) share).getText().toString());
            Host.onMain(share::performClick);
            assertTrue(Host.screen(goods), Host.screen(goods).contains("[dialog]") && Host.screen(goods).contains("微信好友"));
        }
    }

    @Test
    public void aSearchWithoutGoodsSaysSoAndLeavesNoOldRow() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            // Only this first answer has a hit, so after the empty answer the old 芒果 row must be
            // gone from the screen, not just moved.
            shop.answer("/api/v2/goods/list", "{\"status\":\"1\",\"list\":[{\"id\":5,\"name\":\"芒果\",\"retailPrice\":9.0,\"isCredit\":0}]}");
            Activity goods = Host.start(new Intent(RuntimeEnvironment.getApplication(), SearchGoods.class).putExtra("name", "芒果"));
            Host.waitFor(() -> Host.screen(goods).contains("【现金】芒果"));

            // Replacing the answer before the second search gives the next request an empty list.
            shop.answer("/api/v2/goods/list", "{\"status\":\"1\",\"list\":[]}");
            Host.onMain(() -> {
                EditText box = goods.findViewById(R.id.et_search);
                box.setText("拖拉机");
                box.onEditorAction(EditorInfo.IME_ACTION_SEND);
                return null;
            });
            Host.waitFor(() -> Host.screen(goods).contains("没有找到相关商品"));
            assertFalse(Host.screen(goods), Host.screen(goods).contains("芒果"));
            // Index 1 is the second request, the re-search typed into the screen's own box rather
            // than the one made at start.
            assertEquals("拖拉机", shop.requests("/api/v2/goods/list").get(1).getRequestUrl().queryParameter("name"));
        }
    }

    @Test
    public void eachFilterOfThePanelNarrowsTheSearch() throws Exception {
        // The city is set before the activity starts so that the filter requests can carry it as
        // the town parameter.
        Data.city = "海口市";
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/goods/list", "{\"status\":\"1\",\"list\":[{\"id\":5,\"name\":\"芒果\",\"retailPrice\":9.0,\"isCredit\":0}]}");
            Activity goods = Host.start(new Intent(RuntimeEnvironment.getApplication(), SearchGoods.class).putExtra("name", "芒果"));
            Host.waitFor(() -> Host.screen(goods).contains("【现金】芒果"));
            Host.onMain(() -> {
                GridView tabs = goods.findViewById(R.id.myGridView);
                // Child 3 of the tab grid is the 筛选 tab; its position and id are both passed as 3.
                return tabs.performItemClick(tabs.getChildAt(3), 3, 3);
            });
            // Each row holds a filter label and then the expected selfEmployed, isSale and
            // localSupplier values; 新品 expects all three to be 0.
            String[][] filters = {{"农民哥自营", "1", "0", "0"}, {"限时特卖", "0", "1", "0"}, {"本地推荐", "0", "0", "1"}, {"新品", "0", "0", "0"}};
            for (int i = 0; i < filters.length; i++) {
                Host.tap(goods, filters[i][0]);
                // Request 1 is the opening search, so the filter at index i is request i + 2. For
                // 限时特卖 (i = 1) the test waits for 3 requests and reads the one at index 2.
                int sent = i + 2;
                Host.waitFor(() -> shop.requests("/api/v2/goods/list").size() == sent);
                HttpUrl url = shop.requests("/api/v2/goods/list").get(sent - 1).getRequestUrl();
                // Joining the three parameters lets one assertion compare them, for example "010"
                // for 限时特卖; a missing parameter shows up as "null".
                assertEquals(filters[i][0], filters[i][1] + filters[i][2] + filters[i][3],
                        url.queryParameter("selfEmployed") + url.queryParameter("isSale") + url.queryParameter("localSupplier"));
                assertEquals("芒果", url.queryParameter("name"));
            }
            // Index 3 is the request sent by 本地推荐, the one expected to carry the town.
            assertEquals("海口市", shop.requests("/api/v2/goods/list").get(3).getRequestUrl().queryParameter("town"));
        }
    }
}
