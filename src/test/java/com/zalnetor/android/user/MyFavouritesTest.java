/*
 * Covers two favourites screens backed by the stub server. MyCollectionActivity has a ViewPager
 * whose item 3 holds a goods list, and Collection switches between a goods list and a stores list
 * with buttons. Each test stores a token, scripts the favoritelist, favoriteDel or
 * supplier/favoritelist answers, and then drives taps, drags or item clicks on the main thread
 * through Host. It then checks the screen text, the recorded requests and the next started Intent.
 * goodsPage builds a six-goods answer for a run of ids, and pullUp drags until one more request
 * for a path is recorded.
 */
package com.zalnetor.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;
import com.zalnetor.android.goodsDetail.GoodsDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/** The favourites job: the goods tab of MyCollectionActivity lists the favourite goods and a row opens the goods; on
 * Collection (the user page's 收藏) 取消收藏 drops a goods and 店铺/商品 switch its list. */
@RunWith(RobolectricTestRunner.class)
public class MyFavouritesTest {

    @Test
    public void theGoodsTabListsTheFavouriteGoodsAndOpensOne() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/goods/favoritelist", "{\"status\":1,\"list\":[{\"id\":41,\"name\":\"红富士\",\"goodsBrief\":\"脆甜\","
                    + "\"retailPrice\":12.5,\"brokerage\":1.0,\"priceIsVisible\":1,\"isCredit\":0}]}");
            Activity favourites = Host.start(new Intent(app, MyCollectionActivity.class));
            // The tab is selected inside Host.onMain so the view change happens on the main
            // thread; the assertion below checks that the ViewPager followed the tab to item 3.
            Host.onMain(() -> {
                ((TabLayout) favourites.findViewById(R.id.tabLayout)).getTabAt(3).select();
                return null;
            });
            Host.waitFor(() -> Host.screen(favourites).contains("红富士"));
            String screen = Host.screen(favourites);
            // retailPrice 12.5 is expected as "￥12.5" and brokerage 1.0 as "赚￥1.0" on the same
            // row.
            assertTrue(screen, screen.contains("脆甜") && screen.contains("￥12.5") && screen.contains("赚￥1.0"));
            assertEquals(3, (int) Host.onMain(() -> ((ViewPager) favourites.findViewById(R.id.viewPager)).getCurrentItem()));
            assertEquals("TokenID=t1&pageNum=1&pageSize=10", shop.requests("/api/v2/goods/favoritelist").get(0).getPath().split("\\?")[1]);

            Host.onMain(() -> {
                ViewPager pager = favourites.findViewById(R.id.viewPager);
                // The goods ListView is found inside the view of the adapter's item 3, the page
                // selected above, so this runs only after that page has loaded its rows.
                ListView goods = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView().findViewById(R.id.listView);
                // performItemClick on position 0 stands in for a tap on the first row; the Intent
                // it starts is expected to carry that row's id, 41.
                return goods.performItemClick(goods.getChildAt(0), 0, 0);
            });
            // nextStarted waits up to 2000 ms for the next started Intent, and the test reads its
            // component and its "id" extra.
            Intent detail = Host.nextStarted(2000);
            assertEquals(GoodsDetail.class.getName(), detail.getComponent().getClassName());
            assertEquals(41, detail.getIntExtra("id", 0));
        }
    }

    @Test
    public void collectionUnfavouritesAGoodsAndSwitchesBetweenStoresAndGoods() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        String picture = Host.picture();
        // Six goods with ids 41 to 46, each with a listPicUrl from Host.picture so that every row
        // has an image to load.
        List<String> goods = IntStream.rangeClosed(41, 46).mapToObj(id -> "{\"id\":" + id + ",\"name\":\"果" + id + "\",\"goodsBrief\":\"脆甜\","
                + "\"listPicUrl\":\"" + picture + "\",\"retailPrice\":12.5,\"brokerage\":1.0,\"priceIsVisible\":1,\"isCredit\":0}").collect(Collectors.toList());
        List<String> stores = IntStream.rangeClosed(41, 46).mapToObj(id -> "{\"id\":" + id + ",\"name\":\"店" + id + "\",\"avatar\":\"" + picture
                + "\",\"goodsCount\":3}").collect(Collectors.toList());
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/goods/favoritelist", "{\"status\":\"1\",\"list\":[" + String.join(",", goods) + "]}"); // a full page of six
            shop.answer("/api/v2/supplier/favoritelist", "{\"status\":\"1\",\"list\":[" + String.join(",", stores) + "]}");
            shop.answer("/api/v2/goods/favoriteDel", "{\"status\":\"1\",\"message\":\"ok\"}");
            Activity collection = Host.start(new Intent(app, Collection.class));
            Host.waitFor(() -> Host.screen(collection).contains("果46"));

            // The answer for the reload drops id 41, because subList(1, 6) keeps ids 42 to 46;
            // once the delete succeeds, 果41 can only disappear if the list is fetched again.
            shop.answer("/api/v2/goods/favoritelist", "{\"status\":\"1\",\"list\":[" + String.join(",", goods.subList(1, 6)) + "]}");
            Host.tap(collection, R.id.cacel_collerction); // the first row's
            Host.waitFor(() -> !Host.screen(collection).contains("果41"));
            // The delete is a form body with TokenID first and then goodsId; goodsId 41 ties the
            // tapped button to the first row.
            assertEquals("TokenID=t1&goodsId=41", shop.requests("/api/v2/goods/favoriteDel").get(0).getBody().readUtf8());
            // 果46 still on screen shows that the list was reloaded, not cleared.
            assertTrue(Host.screen(collection).contains("果46"));

            // collection_dianpu switches to the stores list; bt_collection_goods must then bring
            // back 果46 and hide 店46.
            Host.tap(collection, R.id.collection_dianpu);
            Host.waitFor(() -> Host.screen(collection).contains("店46"));
            Host.tap(collection, R.id.bt_collection_goods);
            Host.waitFor(() -> Host.screen(collection).contains("果46") && !Host.screen(collection).contains("店46"));
            // return_all is expected to finish the activity at once, with no waiting.
            Host.tap(collection, R.id.return_all);
            assertTrue(collection.isFinishing());
        }
    }

    @Test
    public void theGoodsTabDropsTheTwoGoodsCancelledOneRightAfterTheOther() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            // goodsPage(41) serves goods 41 to 46.
            shop.answer("/api/v2/goods/favoritelist", goodsPage(41));
            shop.answer("/api/v2/goods/favoriteDel", "{\"status\":\"1\",\"message\":\"ok\"}");
            Activity favourites = Host.start(new Intent(app, MyCollectionActivity.class));
            // The pager is moved straight to item 3 with no smooth scroll, instead of by a tab
            // tap.
            Host.onMain(() -> {
                ((ViewPager) favourites.findViewById(R.id.viewPager)).setCurrentItem(3, false);
                return null;
            });
            Host.waitFor(() -> Host.screen(favourites).contains("果41"));
            ListView goods = Host.onMain(() -> ((FragmentPagerAdapter) ((ViewPager) favourites.findViewById(R.id.viewPager)).getAdapter())
                    .getItem(3).getView().findViewById(R.id.listView));
            // Both cancel buttons are looked up before either click, so each click lands on a row
            // as it was before any removal.
            View second = Host.inEachRow(goods, R.id.cacel_collerction, 2);
            View first = Host.onMain(() -> goods.getChildAt(0).findViewById(R.id.cacel_collerction));
            // The && short-circuits, so second is clicked only when first.performClick returns
            // true, which means a click listener was set.
            Host.onMain(() -> first.performClick() && second.performClick()); // before the server has answered the first

            // Two delete requests and four rows (six minus two) mean that both cancels took
            // effect, not just the first one.
            Host.waitFor(() -> shop.requests("/api/v2/goods/favoriteDel").size() == 2 && goods.getAdapter().getCount() == 4);
            String screen = Host.screen(favourites);
            // 果43 still showing shows that only the two tapped rows, 41 and 42, were removed.
            assertTrue(screen, !screen.contains("果41") && !screen.contains("果42") && screen.contains("果43"));
        }
    }

    @Test
    public void collectionAsksAgainForAGoodsPageThatFailed() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/goods/favoritelist", goodsPage(41));
            Activity collection = Host.start(new Intent(app, Collection.class));
            Host.waitFor(() -> Host.screen(collection).contains("果46"));

            // A status "0" answer makes the page-two request come back as a failure.
            shop.answer("/api/v2/goods/favoritelist", "{\"status\":\"0\",\"message\":\"busy\"}");
            pullUp(collection, shop, "/api/v2/goods/favoritelist"); // page 2 is not served this time
            Thread.sleep(300); // the answer is on its way
            // The next page serves ids 47 to 52.
            shop.answer("/api/v2/goods/favoritelist", goodsPage(47));
            pullUp(collection, shop, "/api/v2/goods/favoritelist");
            // 果52 is the last id of goodsPage(47), so the retried page has been added to the list.
            Host.waitFor(() -> Host.screen(collection).contains("果52"));
            // Request 0 is page one and request 1 is the failed page two; request 2, the retry,
            // must still ask for page 2, so a failed page is not skipped.
            assertEquals("2", shop.requests("/api/v2/goods/favoritelist").get(2).getRequestUrl().queryParameter("pageNum"));
        }
    }

    @Test
    public void collectionStoreRowOpensNoGoods() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/goods/favoritelist", goodsPage(41));
            // A single store with id 7 and no avatar field.
            shop.answer("/api/v2/supplier/favoritelist", "{\"status\":\"1\",\"list\":[{\"id\":7,\"name\":\"店7\",\"goodsCount\":3}]}");
            Activity collection = Host.start(new Intent(app, Collection.class));
            Host.waitFor(() -> Host.screen(collection).contains("果46"));
            Host.tap(collection, R.id.collection_dianpu);
            Host.waitFor(() -> Host.screen(collection).contains("店7"));

            Host.onMain(() -> {
                ListView stores = collection.findViewById(R.id.order_collection_list);
                return stores.performItemClick(stores.getChildAt(0), 0, 0);
            });
            // Only 500 ms is waited for; the check passes if nothing started or if something other
            // than GoodsDetail started.
            Intent opened = Host.nextStarted(500);
            // opened may be null, which is why the message uses String.valueOf.
            assertTrue(String.valueOf(opened), opened == null || !GoodsDetail.class.getName().equals(opened.getComponent().getClassName()));
        }
    }

    /**
     * Builds a status "1" answer listing six goods with ids firstId to firstId + 5, so
     * goodsPage(41) gives 41 to 46 and goodsPage(47) gives 47 to 52.
     */
    private static String goodsPage(int firstId) {
        return "{\"status\":\"1\",\"list\":[" + IntStream.range(firstId, firstId + 6).mapToObj(id -> "{\"id\":" + id + ",\"name\":\"果" + id
                + "\",\"goodsBrief\":\"脆甜\",\"retailPrice\":12.5,\"brokerage\":1.0,\"priceIsVisible\":1,\"isCredit\":0}").collect(Collectors.joining(",")) + "]}";
    }

    /** Pulls the screen up, to the end of its list and on, until the app asks the server for the path once more. */
    private static void pullUp(Activity activity, ShopServer shop, String path) throws Exception {
        // The number of requests before dragging is the baseline, and the loops end as soon as the
        // count rises above it.
        int asked = shop.requests(path).size();
        // At most ten drags are tried.
        for (int i = 0; i < 10 && shop.requests(path).size() == asked; i++) {
            Host.drag(activity, 600, 200);
            // After each drag the main looper is idled in 50 ms steps for up to one second, so
            // queued UI work and callbacks run while the test waits for the request.
            for (long end = System.currentTimeMillis() + 1000; shop.requests(path).size() == asked && System.currentTimeMillis() < end; ) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            }
        }
        // Exactly one new request is required, so a drag that sent two requests fails as well.
        assertEquals(asked + 1, shop.requests(path).size());
    }
}
