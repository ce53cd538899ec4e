/*
 * Drives MoreGoods against a canned goods list, then checks three things: what the screen shows,
 * the query it sent, and the goods page a tapped row opens; it ends by checking the back button.
 * The list answer holds six identical goods, so any row carries id 5 and the same prices.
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

/** The more goods job: MoreGoods lists the goods of a home section (here today's hits) and opens the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class MoreGoodsTest {

    @Test
    public void listsTodaysHitsAndOpensOne() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            String goods = "{\"id\":5,\"name\":\"复合肥\",\"retailPrice\":79.0,"
                    + "\"marketPrice\":\"99\",\"brokerage\":2.0,\"sellVolume\":30,\"primaryPicUrl\":\"" + Host.picture() + "\"}";
            shop.answer("/api/v2/goods/list", "{\"status\":\"1\",\"list\":[" + String.join(",", Collections.nCopies(6, goods)) + "]}");
            Bundle extras = new Bundle();
            // Section id "2" is the one that must ask for hits: the request is expected to carry
            // isExplosion=1 and isRecommend=0.
            extras.putString("id", "2");
            Activity more = Host.start(new Intent(RuntimeEnvironment.getApplication(), MoreGoods.class).putExtras(extras));
            Host.waitFor(() -> Host.screen(more).contains("复合肥"));
            String screen = Host.screen(more);
            // Prices keep the form they had in the JSON: the number 79.0 shows as "￥79.0", the
            // string "99" as "￥99", and brokerage 2.0 is prefixed with "/赚".
            assertTrue(screen, screen.contains("今日爆款") && screen.contains("￥79.0") && screen.contains("￥99") && screen.contains("/赚2.0"));
            HttpUrl sent = shop.requests("/api/v2/goods/list").get(0).getRequestUrl();
            assertEquals("1", sent.queryParameter("isExplosion"));
            assertEquals("0", sent.queryParameter("isRecommend"));

            // The click touches views, so it runs on the main thread; position 0 with the first
            // child must start GoodsDetail with that row's id 5.
            Host.onMain(() -> {
                ListView list = more.findViewById(R.id.myGridView1);
                return list.performItemClick(list.getChildAt(0), 0, 0);
            });
            Intent detail = Host.nextStarted(2000);
            assertEquals(GoodsDetail.class.getName(), detail.getComponent().getClassName());
            assertEquals(5, detail.getIntExtra("id", 0));
            Host.tap(more, R.id.fanhui_goods); // under the full list
            // isFinishing turns true once finish has been called on the activity, which is how the
            // back tap is proven.
            assertTrue(more.isFinishing());
        }
    }
}
