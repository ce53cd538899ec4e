package com.zalnetor.android.goodsDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalnetor.android.Host;
import com.zalnetor.android.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.HttpUrl;

/** The goods reviews job: Evaluation, opened from a goods item with its id, lists that item's reviews. */
@RunWith(RobolectricTestRunner.class)
public class GoodsReviewsTest {

    @Test
    public void listsTheReviewsOfTheGoods() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/goods/commentList", "{\"status\":\"1\",\"list\":[{\"uName\":\"老王\",\"uHeadimgurl\":\"h.jpg\","
                    + "\"content\":\"肥效很好\",\"pictures\":\"a.jpg,b.jpg\"}]}");
            Bundle extras = new Bundle();
            extras.putInt("id", 5);
            Activity reviews = Host.start(new Intent(RuntimeEnvironment.getApplication(), Evaluation.class).putExtras(extras));
            Host.waitFor(() -> Host.screen(reviews).contains("肥效很好"));
            String screen = Host.screen(reviews);
            assertTrue(screen, screen.contains("老王") && screen.contains("肥效很好"));
            HttpUrl sent = shop.requests("/api/v2/goods/commentList").get(0).getRequestUrl();
            assertEquals("5", sent.queryParameter("goodsId"));
        }
    }
}
