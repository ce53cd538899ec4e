/*
 * Drives the GoodsCategory screen under Robolectric against a ShopServer that answers the goods
 * list and supplier list paths with canned JSON. The test starts the activity and waits until both
 * the hot good and the supplier name are on screen. It then checks that the first goods request
 * asked for hot goods. Finally it taps the first grid cell and reads the started intent to see
 * that it targets GoodsDetail with that good's id.
 */
package com.zalnetor.android.classification;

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

/** The category browsing job: GoodsCategory shows the hot goods and the suppliers, and opens a goods item. */
@RunWith(RobolectricTestRunner.class)
public class GoodsCategoryTest {

    @Test
    public void showsHotGoodsAndSuppliersAndOpensTheTappedGoods() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            // The single good has id 5, which the detail intent must carry at the end, so a change
            // here needs the last assertion changed too.
            shop.answer("/api/v2/goods/list", "{\"status\":\"1\",\"list\":[{\"id\":5,\"name\":\"复合肥\",\"goodsBrief\":\"50kg\","
                    + "\"retailPrice\":79.0,\"brokerage\":2.0}]}");
            shop.answer("/api/v2/supplier/list", "{\"status\":\"1\",\"list\":[{\"name\":\"绿丰农资\"}]}");
            Activity category = Host.start(new Intent(RuntimeEnvironment.getApplication(), GoodsCategory.class));
            Host.waitFor(() -> Host.screen(category).contains("复合肥") && Host.screen(category).contains("绿丰农资"));
            String screen = Host.screen(category);
            assertTrue(screen, screen.contains("复合肥") && screen.contains("¥79.0") && screen.contains("绿丰农资"));
            // Only the first recorded goods list request is read, and its path must carry the hot
            // flag as a query parameter.
            assertTrue(shop.requests("/api/v2/goods/list").get(0).getPath().contains("&isHot=1"));

            Host.onMain(() -> {
                GridView hot = category.findViewById(R.id.host_grid);
                // performItemClick on child 0 stands for a tap on the first hot cell, and
                // Host.onMain runs it on the main thread.
                return hot.performItemClick(hot.getChildAt(0), 0, 0);
            });
            Intent detail = Host.nextStarted(2000);
            assertEquals(GoodsDetail.class.getName(), detail.getComponent().getClassName());
            assertEquals(5, detail.getIntExtra("id", 0));
        }
    }
}
