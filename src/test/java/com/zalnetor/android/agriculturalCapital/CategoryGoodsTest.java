/*
 * Opens AgricultralCategory with a category id, name and credit flag against six identical stubbed
 * goods rows. It checks the row text and that the list query carries categoryId and TokenID.
 * Tapping the first row is expected to start GoodsDetail with that goods id, and the back control
 * finishes the screen.
 */
package com.zalnetor.android.agriculturalCapital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;
import com.zalnetor.android.goodsDetail.GoodsDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import okhttp3.HttpUrl;

/** The category goods job: AgricultralCategory lists the goods of one category and opens the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class CategoryGoodsTest {

    @Test
    public void listsTheCategorysGoodsAndOpensOne() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            // One goods row whose picture URL comes from Host.picture(); its brokerage of 2.0 is
            // shown as "/赚2.0" and its sell volume as "30".
            String goods = "{\"id\":5,\"name\":\"复合肥\",\"retailPrice\":79.0,"
                    + "\"brokerage\":2.0,\"sellVolume\":30,\"isCredit\":0,\"priceIsVisible\":1,\"primaryPicUrl\":\"" + Host.picture() + "\"}";
            // Six identical rows fill the list, and each has id 5, so any row that is tapped opens
            // id 5.
            shop.answer("/api/v2/goods/list", "{\"status\":\"1\",\"list\":[" + String.join(",", Collections.nCopies(6, goods)) + "]}");
            Bundle extras = new Bundle();
            extras.putInt("id", 12);
            extras.putString("name", "化肥");
            extras.putInt("isCredit", 1);
            Activity category = Host.start(new Intent(RuntimeEnvironment.getApplication(), AgricultralCategory.class).putExtras(extras));
            Host.waitFor(() -> Host.screen(category).contains("复合肥"));
            String screen = Host.screen(category);
            assertTrue(screen, screen.contains("化肥") && screen.contains("￥79.0") && screen.contains("/赚2.0") && screen.contains("30"));
            HttpUrl sent = shop.requests("/api/v2/goods/list").get(0).getRequestUrl();
            // The category id from the extras becomes the categoryId query parameter, with the
            // stored token alongside it.
            assertEquals("12", sent.queryParameter("categoryId"));
            assertEquals("t1", sent.queryParameter("TokenID"));

            Host.onMain(() -> {
                ListView list = category.findViewById(R.id.listView);
                // performItemClick with the first child and position 0 fires the list's item
                // listener as a tap would.
                return list.performItemClick(list.getChildAt(0), 0, 0);
            });
            Intent detail = Host.nextStarted(2000);
            assertEquals(GoodsDetail.class.getName(), detail.getComponent().getClassName());
            assertEquals(5, detail.getIntExtra("id", 0));
            Host.tap(category, R.id.fanhui_goods); // under the full list
            assertTrue(category.isFinishing());
        }
    }
}
