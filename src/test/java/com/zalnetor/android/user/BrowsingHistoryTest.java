package com.zalnetor.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;
import com.zalnetor.android.goodsDetail.GoodsDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The browsing history job: the goods the user looked at come from the server, and a row opens the goods. */
@RunWith(RobolectricTestRunner.class)
public class BrowsingHistoryTest {

    @Test
    public void footprintsAreListedAndARowOpensItsGoods() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/goods/footprintlist", "{\"status\":\"1\",\"list\":[{\"id\":41,\"name\":\"红富士\","
                    + "\"retailPrice\":12.5,\"brokerage\":1.0,\"updatedAt\":\"1700000000000\",\"isCredit\":0}]}");
            Activity history = Host.start(new Intent(app, BrowsingHistory.class));
            ListView list = history.findViewById(R.id.myGridView);
            Host.waitFor(() -> Host.screen(history).contains("￥12.5"));
            assertTrue(Host.screen(history), Host.screen(history).contains("【现金】红富士"));
            assertEquals("TokenID=t1&pageNum=1&pageSize=5", shop.requests("/api/v2/goods/footprintlist").get(0).getPath().split("\\?")[1]);

            Host.onMain(() -> list.performItemClick(list.getChildAt(0), 0, 0));
            Intent goods = Host.nextStarted(2000);
            assertEquals(GoodsDetail.class.getName(), goods.getComponent().getClassName());
            assertEquals(41, goods.getIntExtra("id", 0));
        }
    }
}
