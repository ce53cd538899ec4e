/*
 * Covers the browsing history screens against a local shop server with a stored token. The first
 * test opens BrowsingHistory, checks the first page request and the row labels, then checks that a
 * row opens GoodsDetail and that the back button finishes the activity. The second test switches
 * BrowsingHistoryActivity's pager to its goods and store tabs and checks the ids sent when
 * unfavouriting. The last two tests close the first server after the first page, so the next
 * load-more fails against a fresh server. A second load-more must then ask again for page 2.
 */
package com.zalnetor.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;
import com.zalnetor.android.goodsDetail.GoodsDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The browsing history job: the goods the user looked at come from the server, a row opens the goods, the back button
 * leaves, a footprint tab's unfavourite names the row's goods or store, and a page whose load-more failed is asked for again. */
@RunWith(RobolectricTestRunner.class)
public class BrowsingHistoryTest {

    @Test
    public void footprintsAreListedAndARowOpensItsGoods() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            // isCredit 0 is the case the screen labels 【现金】, as asserted below.
            String footprint = "{\"id\":41,\"name\":\"红富士\",\"retailPrice\":12.5,\"brokerage\":1.0,\"updatedAt\":\"1700000000000\",\"isCredit\":0,"
                    + "\"primaryPicUrl\":\"" + Host.picture() + "\"}";
            // Five copies fill a page of size 5, the pageSize sent in the first request.
            shop.answer("/api/v2/goods/footprintlist", "{\"status\":\"1\",\"list\":[" + String.join(",", Collections.nCopies(5, footprint)) + "]}");
            Activity history = Host.start(new Intent(app, BrowsingHistory.class));
            ListView list = history.findViewById(R.id.myGridView);
            Host.waitFor(() -> Host.screen(history).contains("￥12.5"));
            assertTrue(Host.screen(history), Host.screen(history).contains("【现金】红富士"));
            // Only the query after the question mark is compared: the token, page 1 and page size
            // 5.
            assertEquals("TokenID=t1&pageNum=1&pageSize=5", shop.requests("/api/v2/goods/footprintlist").get(0).getPath().split("\\?")[1]);

            // The first row is clicked on the main thread; the started intent must carry the row's
            // goods id 41.
            Host.onMain(() -> list.performItemClick(list.getChildAt(0), 0, 0));
            Intent goods = Host.nextStarted(2000);
            assertEquals(GoodsDetail.class.getName(), goods.getComponent().getClassName());
            assertEquals(41, goods.getIntExtra("id", 0));
            Host.tap(history, R.id.fanhui_goods); // under a full page of footprints
            assertTrue(history.isFinishing());
        }
    }

    @Test
    public void unfavouritingAFootprintSendsTheRowsGoodsOrStoreId() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            // One goods and one store are served so each tab has a row whose unfavourite button
            // can be tapped.
            shop.answer("/api/v2/goods/footprintlist", "{\"status\":1,\"list\":[{\"id\":41,\"name\":\"红富士\",\"retailPrice\":12.5,"
                    + "\"brokerage\":1.0,\"priceIsVisible\":1,\"isCredit\":0}]}");
            shop.answer("/api/v2/supplier/footprintlist", "{\"status\":1,\"list\":[{\"id\":17,\"name\":\"小王果蔬铺\",\"goodsCount\":3}]}");
            shop.answer("/api/v2/goods/favoriteDel", "{\"status\":\"1\",\"message\":\"ok\"}");
            shop.answer("/api/v2/supplier/favoriteDel", "{\"status\":\"1\",\"message\":\"ok\"}");
            // Both names on screen show both lists have loaded before the pager is switched.
            Activity history = Host.start(new Intent(app, BrowsingHistoryActivity.class));
            Host.waitFor(() -> Host.screen(history).contains("红富士") && Host.screen(history).contains("小王果蔬铺"));

            ViewPager tabs = history.findViewById(R.id.viewPager);
            Host.onMain(() -> { tabs.setCurrentItem(3, false); return null; }); // 商品
            Host.tap(history, R.id.cacel_collerction);
            Host.waitFor(() -> !shop.requests("/api/v2/goods/favoriteDel").isEmpty());
            // The goods tab's unfavourite sends the row's goods id, 41.
            assertEquals("TokenID=t1&goodsId=41", shop.requests("/api/v2/goods/favoriteDel").get(0).getBody().readUtf8());
            Host.onMain(() -> { tabs.setCurrentItem(4, false); return null; }); // 商铺
            Host.tap(history, R.id.cancel_dianpu);
            Host.waitFor(() -> !shop.requests("/api/v2/supplier/favoriteDel").isEmpty());
            // The store tab's unfavourite sends the row's store id, 17, as supplierId.
            assertEquals("TokenID=t1&supplierId=17", shop.requests("/api/v2/supplier/favoriteDel").get(0).getBody().readUtf8());
        }
    }

    @Test
    public void aLoadMoreThatFailedAsksForThatPageAgain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        // The activity is declared outside both try blocks so it outlives the first server.
        Activity history;
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/goods/footprintlist", "{\"status\":\"1\",\"list\":[{\"id\":41,\"name\":\"红富士\",\"retailPrice\":12.5,\"updatedAt\":\"1700000000000\",\"isCredit\":0}]}");
            history = Host.start(new Intent(app, BrowsingHistory.class));
            ListView list = history.findViewById(R.id.myGridView);
            // One item from page 1 is listed before that server closes.
            Host.waitFor(() -> list.getCount() == 1);
        }
        try (ShopServer shop = ShopServer.start()) { // back again, but the list is not served yet: page 2 fails
            // A drag from y 500 up to 100 pulls for more, and the first request on the new server
            // is not served.
            Host.drag(history, 500, 100);
            Host.waitFor(() -> shop.requests("/api/v2/goods/footprintlist").size() == 1);
            // Waiting until 加载完成 is gone shows the footer is not reporting success.
            Host.waitFor(() -> !Host.screen(history).contains("加载完成"));
            Thread.sleep(500); // the failure comes back
            shop.answer("/api/v2/goods/footprintlist", "{\"status\":\"1\",\"list\":[{\"id\":42,\"name\":\"金帅\",\"retailPrice\":9.5,\"updatedAt\":\"1700000000000\",\"isCredit\":0}]}");
            // A second pull, now answered, must list 金帅.
            Host.drag(history, 500, 100);
            Host.waitFor(() -> Host.screen(history).contains("【现金】金帅"));
            // The retried request asks for page 2 again, so the failed page was not counted as
            // loaded.
            assertEquals("2", shop.requests("/api/v2/goods/footprintlist").get(1).getRequestUrl().queryParameter("pageNum"));
        }
    }

    @Test
    public void aFootprintTabAsksForAPageAgainWhoseLoadMoreFailed() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        Activity history;
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/goods/footprintlist", "{\"status\":1,\"list\":[{\"id\":41,\"name\":\"红富士\",\"retailPrice\":12.5,"
                    + "\"brokerage\":1.0,\"priceIsVisible\":1,\"isCredit\":0}]}");
            // Only page 1 of the goods footprints is served; the loop below needs the goods tab's
            // unfavourite button to exist.
            history = Host.start(new Intent(app, BrowsingHistoryActivity.class));
            Host.waitFor(() -> history.findViewById(R.id.cacel_collerction) != null);
        }
        ViewPager tabs = history.findViewById(R.id.viewPager);
        Host.onMain(() -> { tabs.setCurrentItem(3, false); return null; }); // 商品
        View row = history.findViewById(R.id.cacel_collerction);
        // The row is settled before measuring, so its place in the window is final.
        Host.settle(row);
        // The drag starts at the row's vertical middle: its top in the window plus half its
        // height.
        int y = Host.onMain(() -> { int[] at = new int[2]; row.getLocationInWindow(at); return at[1] + row.getHeight() / 2; });
        try (ShopServer shop = ShopServer.start()) { // back again, but the goods are not served yet: page 2 fails
            // A 300 pixel upward drag from the row asks the goods tab for more, and the unserved
            // list makes that load fail.
            Host.drag(history, y, y - 300);
            Host.waitFor(() -> shop.requests("/api/v2/goods/footprintlist").size() == 1);
            Host.waitFor(() -> !Host.screen(history).contains("加载完成"));
            Thread.sleep(500); // the failure comes back
            // An empty list answers the retry; only the page number it asks for is checked.
            shop.answer("/api/v2/goods/footprintlist", "{\"status\":1,\"list\":[]}");
            Host.drag(history, y, y - 300);
            Host.waitFor(() -> shop.requests("/api/v2/goods/footprintlist").size() == 2);
            // The second request must again ask for page 2, the page whose load-more failed.
            assertEquals("2", shop.requests("/api/v2/goods/footprintlist").get(1).getRequestUrl().queryParameter("pageNum"));
        }
    }
}
