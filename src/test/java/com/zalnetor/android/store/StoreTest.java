/*
 * Opens Store the way a goods page does, with supplier id 12, goods id 5 and isCredit 0. The test
 * checks what Store asks the fake server and what it shows. The supplier info and goods list
 * requests carry those values, and their answers fill the header and the grid. Tapping the first
 * grid cell starts GoodsDetail for that goods item. Two more cases cover the tv_all button sending
 * a second goods request before the categories have arrived, and following the store with no
 * token, which stops at a sign-in toast.
 */
package com.zalnetor.android.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;
import com.zalnetor.android.goodsDetail.GoodsDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.HttpUrl;

/** The store job: Store shows the supplier opened from a goods page with its goods, and opens a tapped goods item. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * The extras are put as ints; the tests expect 12 and 0 back as query string values.
     */
    private static Intent fromGoodsPage() {
        return new Intent(RuntimeEnvironment.getApplication(), Store.class).putExtra("id", 12).putExtra("goodsId", 5).putExtra("isCredit", 0);
    }

    @Test
    public void showsTheSupplierAndItsGoodsAndOpensTheTappedOne() throws Exception {
        // Robolectric gives each test a fresh application, so only this test has a stored token.
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/supplier/info", "{\"status\":\"1\",\"data\":{\"id\":12,\"name\":\"绿丰农资\",\"avatar\":\"a.jpg\","
                    + "\"totalFavorite\":8,\"myFavorite\":0}}");
            shop.answer("/api/v2/goods/list", "{\"status\":\"1\",\"list\":[{\"id\":5,\"name\":\"复合肥\",\"goodsBrief\":\"50kg装\","
                    + "\"retailPrice\":79.0,\"brokerage\":2.0,\"sellVolume\":30,\"isCredit\":0,\"priceIsVisible\":1}]}");
            Activity store = Host.start(fromGoodsPage());
            // The two answers arrive separately and in either order, so the test waits for text
            // from each one.
            Host.waitFor(() -> Host.screen(store).contains("复合肥") && Host.screen(store).contains("绿丰农资"));
            String screen = Host.screen(store);
            // Worked from the answers: totalFavorite 8 shows as "8人收藏", retailPrice 79.0 as
            // "￥79.0" and brokerage 2.0 as "/赚2.0". The screen text is the failure message.
            assertTrue(screen, screen.contains("8人收藏") && screen.contains("50kg装") && screen.contains("￥79.0") && screen.contains("/赚2.0"));
            HttpUrl list = shop.requests("/api/v2/goods/list").get(0).getRequestUrl();
            assertEquals("12", list.queryParameter("supplierId"));
            assertEquals("0", list.queryParameter("isCredit"));
            assertEquals("t1", list.queryParameter("TokenID"));
            assertEquals("12", shop.requests("/api/v2/supplier/info").get(0).getRequestUrl().queryParameter("id"));

            // The click runs on the main thread and passes the grid's first child, which exists
            // only once the grid has laid out its items.
            Host.onMain(() -> {
                GridView goods = store.findViewById(R.id.myGridView1);
                return goods.performItemClick(goods.getChildAt(0), 0, 0);
            });
            Intent detail = Host.nextStarted(2000);
            assertEquals(GoodsDetail.class.getName(), detail.getComponent().getClassName());
            // The detail receives the tapped item's id, 5 in the list answer.
            assertEquals(5, detail.getIntExtra("id", 0));
        }
    }

    @Test
    public void allReloadsTheGoodsBeforeTheCategoriesHaveCome() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            // Only the goods list is answered here; there is no token, no supplier info and no
            // categories.
            shop.answer("/api/v2/goods/list", "{\"status\":\"1\",\"list\":[{\"id\":5,\"name\":\"复合肥\",\"retailPrice\":79.0,\"priceIsVisible\":1}]}");
            Activity store = Host.start(fromGoodsPage());
            Host.tap(store, R.id.tv_all);
            // Two list requests are expected: one sent on opening and one sent by tv_all. The item
            // must still be shown after both.
            Host.waitFor(() -> shop.requests("/api/v2/goods/list").size() == 2 && Host.screen(store).contains("复合肥"));
        }
    }

    @Test
    public void followingWithoutSigningInAsksToSignIn() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            Activity store = Host.start(fromGoodsPage());
            Host.tap(store, R.id.ly_show);
            // The toast is checked right after the tap, so the missing-token check happens before
            // any request.
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
            // Gives a favorite request sent by mistake time to be recorded before the test checks
            // that there is none.
            Thread.sleep(300);
            assertTrue(shop.requests("/api/v2/supplier/favorite").isEmpty());
        }
    }
}
