/*
 * Drives MyReleaseActivity against the stub server. The first test lists a supply and demand post
 * from supplyDemand/list and refreshes it through a confirmation. The other tests move the
 * ViewPager to item 3, the ads tab fed by advertising/myList, where an ad's status value decides
 * which button its row shows and which screen that button opens. The checks combine the rendered
 * text, the query or body of recorded requests, toasts and the next started Intent.
 */
package com.zalnetor.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;
import com.zalnetor.android.ad.AddAdvertingContentActivity;
import com.zalnetor.android.ad.AdvertisingPriceActivity;

import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The my releases job: the user's own supply and demand posts are listed, a live one is refreshed on the server, an ad that failed review opens in the editor, one that passed asks to be published, and pulling up loads the next page of ads. */
@RunWith(RobolectricTestRunner.class)
public class MyReleasesTest {

    @Test
    public void listsMyPostsAndRefreshesOne() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            // fName and pTitle are expected to render together as "【出售】红富士苹果", and price with
            // unitName as "3.5/斤"; pIsUsable "1" is expected to show "使用中".
            shop.answer("/api/v2/supplyDemand/list", "{\"status\":1,\"list\":[{\"pId\":23,\"pTitle\":\"红富士苹果\",\"fName\":\"出售\","
                    + "\"price\":3.5,\"unitName\":\"斤\",\"area\":\"烟台\",\"uName\":\"老王\",\"pCreateDate\":\"1699963200000\","
                    + "\"pIsUsable\":\"1\",\"pIsDelete\":0,\"rate\":0,\"childTagInfoType\":0}]}");
            shop.answer("/api/v2/supplyDemand/refresh", "{\"status\":1,\"message\":\"ok\"}");
            Activity releases = Host.start(new Intent(app, MyReleaseActivity.class));
            Host.waitFor(() -> Host.screen(releases).contains("使用中"));
            String screen = Host.screen(releases);
            assertTrue(screen, screen.contains("【出售】红富士苹果") && screen.contains("3.5/斤") && screen.contains("刷新"));
            HttpUrl asked = shop.requests("/api/v2/supplyDemand/list").get(0).getRequestUrl();
            // The list request must ask for isMy=1 and carry the token as a query parameter.
            assertEquals("1", asked.queryParameter("isMy"));
            assertEquals("t1", asked.queryParameter("TokenID"));

            // tv_shuax only opens a confirmation; the refresh request goes out after tv_sure, with
            // id 23 taken from the post's pId.
            Host.tap(releases, R.id.tv_shuax);
            Host.tap(releases, R.id.tv_sure);
            Host.waitFor(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("TokenID=t1&id=23", shop.requests("/api/v2/supplyDemand/refresh").get(0).getBody().readUtf8());
        }
    }

    @Test
    public void adsTabEditsAFailedAdPublishesAPassedOneAndPullsUpTheNextPage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            // A format template that takes an id, a status and a title; status 2 is used for an ad
            // that failed review and 0 for one still under review.
            String ad = "{\"id\":%d,\"status\":%d,\"title\":\"%s\",\"failReason\":\"图片不清晰\",\"position\":\"newsList\",\"objectType\":\"商品\",\"picture\":\"" + Host.picture() + "\"}";
            shop.answer("/api/v2/advertising/myList", "{\"status\":1,\"list\":[" + String.format(ad, 8, 2, "玉米种子") + "," + String.format(ad, 7, 0, "春耕化肥") + "]}");
            Activity releases = Host.start(new Intent(app, MyReleaseActivity.class));
            Host.onMain(() -> {
                ((ViewPager) releases.findViewById(R.id.viewPager)).setCurrentItem(3, false);
                return null;
            });
            // Ad 8 has status 2, so its row shows "审核未通过" and the edit button tapped next.
            Host.waitFor(() -> Host.screen(releases).contains("审核未通过"));
            Host.tap(releases, R.id.tv_edit);
            Intent editor = Host.nextStarted(2000);
            assertEquals(AddAdvertingContentActivity.class.getName(), editor.getComponent().getClassName());
            // The editor gets the ad's id, 8, as its "id" extra.
            assertEquals(8, editor.getIntExtra("id", 0));

            // pulling down reloads the list: the ad has passed review and waits to be published
            shop.answer("/api/v2/advertising/myList", "{\"status\":1,\"list\":[" + String.format(ad, 8, 1, "玉米种子") + "," + String.format(ad, 7, 0, "春耕化肥") + "]}");
            // Dragging downward from 200 to 500 pulls to refresh, which fetches the first page
            // again and now gets ad 8 with status 1.
            Host.drag(releases, 200, 500);
            // The test also waits for "刷新完成" to go away, so the refresh header has finished before
            // the publish button is tapped.
            Host.waitFor(() -> !Host.screen(releases).contains("审核未通过") && !Host.screen(releases).contains("刷新完成"));
            // tv_fabu shows for the status 1 ad; it first asks "是否立即发布？", and only tv_sure opens
            // AdvertisingPriceActivity with id 8.
            Host.tap(releases, R.id.tv_fabu);
            assertTrue(Host.screen(releases).contains("是否立即发布？"));
            Host.tap(releases, R.id.tv_sure);
            Intent price = Host.nextStarted(2000);
            assertEquals(AdvertisingPriceActivity.class.getName(), price.getComponent().getClassName());
            assertEquals(8, price.getIntExtra("id", 0));

            Host.drag(releases, 600, 200); // to the end of the list, and on
            Host.drag(releases, 600, 200);
            // Three myList requests so far: the first load, the pull-down refresh, and the pull-up
            // that asks for page 2.
            Host.waitFor(() -> shop.requests("/api/v2/advertising/myList").size() == 3);
            // The list is reached as tv_fabu's grandparent, so this lookup holds only while the
            // button sits directly in the row's root view.
            ListView rows = (ListView) releases.findViewById(R.id.tv_fabu).getParent().getParent(); // the ads tab's list
            // The stub still answers with the same two ads, so page 2 added to page 1 gives four
            // rows.
            Host.waitFor(() -> rows.getAdapter().getCount() == 4);
            assertEquals("2", shop.requests("/api/v2/advertising/myList").get(2).getRequestUrl().queryParameter("pageNum"));
        }
    }

    @Test
    public void anAdUnderReviewShowsNoEditButtonAfterScrolling() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            // The title includes the id, so each of the ten rows reads differently.
            String ad = "{\"id\":%d,\"status\":%d,\"title\":\"广告%d\",\"failReason\":\"图片不清晰\",\"position\":\"newsList\",\"objectType\":\"商品\",\"picture\":\"" + Host.picture() + "\"}";
            StringBuilder ads = new StringBuilder();
            for (int id = 1; id <= 10; id++) {
                ads.append(id > 1 ? "," : "").append(String.format(ad, id, id <= 4 ? 2 : 0, id)); // four failed review, then six under review
            }
            shop.answer("/api/v2/advertising/myList", "{\"status\":1,\"list\":[" + ads + "]}");
            Activity releases = Host.start(new Intent(app, MyReleaseActivity.class));
            Host.onMain(() -> {
                ((ViewPager) releases.findViewById(R.id.viewPager)).setCurrentItem(3, false);
                return null;
            });
            Host.waitFor(() -> Host.screen(releases).contains("审核未通过"));
            ListView rows = (ListView) releases.findViewById(R.id.tv_edit).getParent().getParent(); // the ads tab's list
            // Up to four drags, each followed by Host.settle on the list, stop once an
            // under-review row is on screen.
            for (int i = 0; i < 4 && !Host.screen(releases).contains("广告正在审核中"); i++) { // down to the ads under review
                Host.drag(releases, 500, 100);
                Host.settle(rows);
            }
            // Only rows attached to the ListView are checked; rows reached by scrolling may reuse
            // views first bound to failed ads, whose edit button was shown.
            String editsUnderReview = Host.onMain(() -> {
                StringBuilder edits = new StringBuilder();
                for (int i = 0; i < rows.getChildCount(); i++) {
                    View row = rows.getChildAt(i);
                    if ("广告正在审核中".contentEquals(((TextView) row.findViewById(R.id.tv_price)).getText())) {
                        edits.append(row.findViewById(R.id.tv_edit).getVisibility() == View.VISIBLE ? "shown " : "hidden ");
                    }
                }
                return edits.toString();
            });
            // At least one under-review row must be found and none may show the button, so an
            // empty result fails too.
            assertTrue(editsUnderReview, editsUnderReview.contains("hidden") && !editsUnderReview.contains("shown"));
        }
    }
}
