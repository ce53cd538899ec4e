package com.zalnetor.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The my releases job: the user's own supply and demand posts are listed, a live one is refreshed on the server, and pulling up loads the next page of ads. */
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

    @Test
    public void pullingUpTheAdsTabAddsTheNextPageOfAds() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/advertising/myList", "{\"status\":1,\"list\":[{\"id\":7,\"status\":0,\"title\":\"春耕化肥\"}]}");
            Activity releases = Host.start(new Intent(app, MyReleaseActivity.class));
            Host.onMain(() -> {
                ((ViewPager) releases.findViewById(R.id.viewPager)).setCurrentItem(3, false);
                return null;
            });
            Host.waitFor(() -> Host.screen(releases).contains("广告正在审核中"));
            Host.onMain(() -> {
                long now = SystemClock.uptimeMillis();
                for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 280}, {MotionEvent.ACTION_MOVE, 0}, {MotionEvent.ACTION_UP, 0}}) {
                    releases.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 100, step[1], 0));
                }
                return null;
            });
            Host.waitFor(() -> shop.requests("/api/v2/advertising/myList").size() == 2);
            Host.waitFor(() -> Host.screen(releases).split("广告正在审核中", -1).length == 3);
            assertEquals("2", shop.requests("/api/v2/advertising/myList").get(1).getRequestUrl().queryParameter("pageNum"));
        }
    }
}
