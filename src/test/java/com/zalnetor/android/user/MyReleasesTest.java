package com.zalnetor.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The my releases job: the user's own supply and demand posts are listed, and a live one is refreshed on the server. */
@RunWith(RobolectricTestRunner.class)
public class MyReleasesTest {

    @Test
    public void listsMyPostsAndRefreshesOne() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/supplyDemand/list", "{\"status\":1,\"list\":[{\"pId\":23,\"pTitle\":\"红富士苹果\",\"fName\":\"出售\","
                    + "\"price\":3.5,\"unitName\":\"斤\",\"area\":\"烟台\",\"uName\":\"老王\",\"pCreateDate\":\"1699963200000\","
                    + "\"pIsUsable\":\"1\",\"pIsDelete\":0,\"rate\":0,\"childTagInfoType\":0}]}");
            shop.answer("/api/v2/supplyDemand/refresh", "{\"status\":1,\"message\":\"ok\"}");
            Activity releases = Host.start(new Intent(app, MyReleaseActivity.class));
            Host.waitFor(() -> Host.screen(releases).contains("使用中"));
            String screen = Host.screen(releases);
            assertTrue(screen, screen.contains("【出售】红富士苹果") && screen.contains("3.5/斤") && screen.contains("刷新"));
            HttpUrl asked = shop.requests("/api/v2/supplyDemand/list").get(0).getRequestUrl();
            assertEquals("1", asked.queryParameter("isMy"));
            assertEquals("t1", asked.queryParameter("TokenID"));

            Host.tap(releases, R.id.tv_shuax);
            Host.tap(releases, R.id.tv_sure);
            Host.waitFor(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("TokenID=t1&id=23", shop.requests("/api/v2/supplyDemand/refresh").get(0).getBody().readUtf8());
        }
    }
}
