/*
 * Opens the index activity with index 1 against a local shop server and checks three behaviours.
 * The first test checks the hot goods request's query, the adapter content and the brokerage
 * label. The second checks that a hot row loaded earlier still opens GoodsDetail after a refused
 * pull-refresh. The third checks that a refresh of the news flipper leaves one child per served
 * entry. Each test waits for the first load to land before changing the server's answer and
 * pulling to refresh.
 */
package com.zalnetor.android.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ViewFlipper;

import com.zalnetor.android.Host;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;
import com.zalnetor.android.goodsDetail.GoodsDetail;
import com.zalnetor.android.pojo.GoodsList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shop home tab loads its hot goods (热销) from the server into their row. */
@RunWith(RobolectricTestRunner.class)
public class HomeGoodsListTest {

    @Test
    public void hotGoodsFillTheirRow() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            // One hot goods is served with brokerage 2.0, which the screen must show as 赚￥2.0.
            shop.answer("/api/v2/goods/list", "{\"status\":\"1\",\"list\":[{\"id\":9,\"name\":\"复合肥\",\"retailPrice\":88.0,"
                    + "\"marketPrice\":\"99\",\"brokerage\":2.0,\"priceIsVisible\":1}]}");
            Activity index = Host.start(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class).putExtra("index", 1));
            GridView hot = Host.onMain(() -> (GridView) index.findViewById(R.id.gridView));
            Host.waitFor(() -> hot.getAdapter() != null);
            // Several goods list requests may be recorded; the loop keeps the last one whose path
            // has isHot=1, or null if none does.
            String hotRequest = null;
            for (okhttp3.mockwebserver.RecordedRequest request : shop.requests("/api/v2/goods/list")) {
                if (request.getPath().contains("isHot=1")) {
                    hotRequest = request.getPath();
                }
            }
            // The path itself is the assertion message, so a failing query can be read directly,
            // and "null" is shown when no hot request was seen.
            assertTrue(String.valueOf(hotRequest), hotRequest != null && hotRequest.contains("pageSize=6&nideshopId=-3&channelId=2"));
            assertEquals(1, (int) Host.onMain(() -> hot.getAdapter().getCount()));
            assertEquals("复合肥", Host.onMain(() -> ((GoodsList) hot.getAdapter().getItem(0)).getName()));
            assertTrue(Host.screen(index).contains("赚￥2.0"));
        }
    }

    @Test
    public void aHotItemTappedAfterAFailedRefreshOpensIt() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/goods/list", "{\"status\":\"1\",\"list\":[{\"id\":9,\"name\":\"复合肥\",\"priceIsVisible\":1}]}");
            Activity index = Host.start(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class).putExtra("index", 1));
            GridView hot = Host.onMain(() -> (GridView) index.findViewById(R.id.gridView));
            Host.waitFor(() -> hot.getAdapter() != null);
            // The goods list is answered again with status 0, so the next refresh is refused while
            // the grid still holds goods 9.
            shop.answer("/api/v2/goods/list", "{\"status\":\"0\",\"message\":\"服务繁忙\"}");
            // A drag from y 200 down to 500 pulls the page to refresh.
            Host.drag(index, 200, 500);
            // Two hot requests mean the refused refresh has come back before the earlier row is
            // tapped.
            Host.waitFor(() -> shop.requests("/api/v2/goods/list").stream().filter(r -> r.getPath().contains("isHot=1")).count() == 2);
            Host.onMain(() -> hot.performItemClick(hot.getChildAt(0), 0, 0));
            Intent detail = Host.nextStarted(2000);
            assertEquals(GoodsDetail.class.getName(), detail.getComponent().getClassName());
            // The started GoodsDetail must carry id 9, the id from the first, successful load.
            assertEquals(9, detail.getIntExtra("id", 0));
        }
    }

    @Test
    public void refreshKeepsOneFeedRowPerEntry() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            // Each entry is built from one format string with an id and a title, so the two
            // answers differ only in the added third entry.
            String entry = "{\"id\":%d,\"type\":\"资讯\",\"title\":\"%s\"}";
            shop.answer("/api/v2/supplyDemand/ads", "{\"status\":\"1\",\"data\":[" + String.format(entry, 1, "春耕") + "," + String.format(entry, 2, "化肥") + "]}");
            Activity index = Host.start(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class).putExtra("index", 1));
            ViewFlipper feed = Host.onMain(() -> (ViewFlipper) index.findViewById(R.id.filpper1));
            // Two children after the first load give a baseline of one child per entry.
            Host.waitFor(() -> feed.getChildCount() == 2);
            shop.answer("/api/v2/supplyDemand/ads", "{\"status\":\"1\",\"data\":[" + String.format(entry, 1, "春耕") + "," + String.format(entry, 2, "化肥")
                    + "," + String.format(entry, 3, "种子") + "]}");
            Host.drag(index, 200, 500);
            // Waiting for any count other than 2 lets the next assertion tell a replacing refresh
            // from an appending one. A refresh that replaces gives 3, while one that appends would
            // give 2 + 3 = 5.
            Host.waitFor(() -> feed.getChildCount() != 2);
            assertEquals(3, (int) Host.onMain(feed::getChildCount));
        }
    }
}
