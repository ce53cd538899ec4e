package com.zalnetor.android.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;
import com.zalnetor.android.supply.fragment.RecommendedFragment;
import com.zalnetor.android.supply.fragment.SupplyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

/** The articles screen: SupplyActivity's 头条 tab lists its articles, also after a round of the forums' tabs; its 供求 tab pages its posts and drops answers that come after the user left. */
@RunWith(RobolectricTestRunner.class)
public class ArticleFeedTest {

    @Test
    public void theHeadlinesListTheirArticlesAgainAfterARoundOfTheTabs() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/forum/selectAll", "{\"status\":1,\"data\":[{\"fId\":1,\"fName\":\"水果\"},{\"fId\":2,\"fName\":\"蔬菜\"},"
                    + "{\"fId\":3,\"fName\":\"粮油\"},{\"fId\":4,\"fName\":\"农资\"},{\"fId\":5,\"fName\":\"政策\"}]}")
                    .answer("/api/v2/post/select", "{\"status\":\"1\",\"items\":[{\"id\":12,\"title\":\"苹果价格回暖\",\"name\":\"农业日报\"}]}");
            Activity supply = Host.start(new Intent(RuntimeEnvironment.getApplication(), SupplyActivity.class));
            Host.waitFor(() -> Host.screen(supply).contains("政策"));

            Host.tap(supply, "头条");
            Host.waitFor(() -> headlines(supply).getCount() == 1);
            Host.tap(supply, "水果");
            Host.tap(supply, "政策");
            Host.tap(supply, "头条");
            Host.waitFor(() -> headlines(supply).getCount() == 1);
        }
    }

    /** A category picked from the 头条 page's drop-down heads the top row, and the other categories stay in it. */
    @Test
    public void aCategoryPickedFromTheDropDownKeepsTheOthersInTheTopRow() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/forum/selectAll", "{\"status\":1,\"data\":[{\"fId\":1,\"fName\":\"水果\"},{\"fId\":2,\"fName\":\"蔬菜\"},"
                    + "{\"fId\":3,\"fName\":\"粮油\"},{\"fId\":4,\"fName\":\"农资\"},{\"fId\":5,\"fName\":\"政策\"}]}");
            Activity supply = Host.start(new Intent(RuntimeEnvironment.getApplication(), SupplyActivity.class));
            Host.waitFor(() -> Host.screen(supply).contains("政策"));
            Host.tap(supply, "头条");
            Host.waitFor(() -> page(supply) != null && page(supply).getView().<GridView>findViewById(R.id.myGridView1).getCount() == 6);
            Host.onMain(() -> page(supply).getView().findViewById(R.id.ly_xiala).performClick());
            Host.onMain(() -> page(supply).getView().<GridView>findViewById(R.id.myGridView1).performItemClick(null, 2, 2)); // 蔬菜
            RecyclerView row = page(supply).getView().findViewById(R.id.recyclerView);
            assertEquals(6, (int) Host.onMain(() -> row.getAdapter().getItemCount())); // 推荐, 蔬菜, then 水果, 粮油, 农资, 政策
        }
    }

    /** A reply to the 问答 page's question list that is no JSON leaves the screen standing. */
    @Test
    public void aQuestionListReplyThatIsNoJsonLeavesTheScreenStanding() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/forum/selectAll", "{\"status\":1,\"data\":[{\"fId\":1,\"fName\":\"水果\"}]}")
                    .answer("/api/v2/problem/list", "<html>502 Bad Gateway</html>");
            Activity supply = Host.start(new Intent(RuntimeEnvironment.getApplication(), SupplyActivity.class));
            Host.waitFor(() -> Host.screen(supply).contains("水果"));
            Host.tap(supply, "问答");
            Host.waitFor(() -> !shop.requests("/api/v2/problem/list").isEmpty());
            Thread.sleep(500); // for the reply to reach the page
            Host.waitFor(() -> Host.screen(supply).contains("问答"));
            assertFalse(supply.isFinishing());
        }
    }

    /** The 供求 page's next page of posts has the first page's size, so none of the posts between is skipped. */
    @Test
    public void aLoadMorePageOfPostsHasTheFirstPagesSize() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/forum/selectAll", "{\"status\":1,\"data\":[{\"fId\":1,\"fName\":\"水果\"}]}")
                    .answer("/api/v2/supplyDemand/list", EIGHT_POSTS);
            Activity supply = Host.start(new Intent(RuntimeEnvironment.getApplication(), SupplyActivity.class));
            Host.waitFor(() -> posts(supply).getCount() == 8);
            Host.scrollIntoSight(posts(supply).getChildAt(7)); // down to the last post
            Host.drag(supply, 600, 300); // to the end of the list, and on
            Host.drag(supply, 600, 300);
            Host.waitFor(() -> shop.requests("/api/v2/supplyDemand/list").size() == 2);
            HttpUrl more = shop.requests("/api/v2/supplyDemand/list").get(1).getRequestUrl();
            assertEquals("2", more.queryParameter("pageNum"));
            assertEquals("8", more.queryParameter("pageSize"));
        }
    }

    /** A swipe up on the 供求 page whose first page was refused asks for no second page; pulling down then lists the first. */
    @Test
    public void aSwipeUpBeforeTheFirstPageOfPostsAsksForNoSecondPage() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/forum/selectAll", "{\"status\":1,\"data\":[{\"fId\":1,\"fName\":\"水果\"}]}");
            Activity supply = Host.start(new Intent(RuntimeEnvironment.getApplication(), SupplyActivity.class));
            Host.waitFor(() -> shop.requests("/api/v2/supplyDemand/list").size() == 1);
            Thread.sleep(500); // the refusal comes back
            Host.scrollIntoSight(supply.findViewById(R.id.intent_10)); // down to the end of the page
            Host.drag(supply, 600, 300); // and on
            Host.waitFor(() -> Host.screen(supply).contains("加载完成"));
            Host.waitFor(() -> !Host.screen(supply).contains("加载完成"));
            shop.answer("/api/v2/supplyDemand/list", EIGHT_POSTS);
            Host.scrollIntoSight(supply.findViewById(R.id.ly_tui_meange)); // back to the top
            Host.drag(supply, 350, 620); // and pull down to refresh
            Host.waitFor(() -> posts(supply).getCount() == 8);
            for (RecordedRequest asked : shop.requests("/api/v2/supplyDemand/list")) {
                assertEquals("1", asked.getRequestUrl().queryParameter("pageNum"));
            }
        }
    }

    /** The 供求 page's answers that come after the user left the screen are dropped, and the app stays up. */
    @Test
    public void answersThatComeAfterTheUserLeftThePostsPageAreDropped() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/forum/selectAll", "{\"status\":1,\"data\":[{\"fId\":1,\"fName\":\"水果\"}]}")
                    .answer("/api/v2/supplyDemand/list", EIGHT_POSTS);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SupplyActivity.class);
            ActivityController<SupplyActivity> controller = Host.onMain(() -> Robolectric.buildActivity(SupplyActivity.class, intent).setup());
            Activity supply = controller.get();
            Host.waitFor(() -> posts(supply).getCount() == 8);
            synchronized (shop) { // the server records, and so answers, no request while the test holds it
                Host.drag(supply, 350, 620); // pull down to refresh
                Host.onMain(() -> controller.pause().stop().destroy()); // and leave before the answers come
            }
            Host.waitFor(() -> shop.requests("/api/v2/supplyDemand/list").size() == 2);
            Thread.sleep(500); // for the answers to reach the page
            Host.onMain(() -> null); // the main thread still runs
        }
    }

    /** A first page of eight supply posts. */
    private static final String EIGHT_POSTS = "{\"status\":\"1\",\"list\":[" + String.join(",", Collections.nCopies(8,
            "{\"pId\":41,\"pTitle\":\"新鲜苹果\",\"fName\":\"出售\",\"uName\":\"张三\",\"pCreateDate\":\"1700000000000\"}")) + "]}";

    /** The 供求 page's list of posts, once it has its view; an empty list before. */
    private static ListView posts(Activity supply) {
        for (Fragment page : ((FragmentActivity) supply).getSupportFragmentManager().getFragments()) {
            if (page instanceof SupplyFragment && page.getView() != null) {
                return page.getView().findViewById(R.id.myGridView);
            }
        }
        return new ListView(supply);
    }

    /** The 头条 page, the recommended articles' page, once it has its view; null before. */
    private static Fragment page(Activity supply) {
        for (Fragment page : ((FragmentActivity) supply).getSupportFragmentManager().getFragments()) {
            if (page instanceof RecommendedFragment && "0".equals(page.getArguments().getString("status")) && page.getView() != null) {
                return page;
            }
        }
        return null;
    }

    /** The list that the 头条 page shows now. */
    private static ListView headlines(Activity supply) {
        for (Fragment page : ((FragmentActivity) supply).getSupportFragmentManager().getFragments()) {
            if (page instanceof RecommendedFragment && "0".equals(page.getArguments().getString("status")) && page.getView() != null) {
                ListView list = page.getView().findViewById(R.id.listView);
                if (list.getAdapter() != null) {
                    return list;
                }
            }
        }
        return new ListView(supply);
    }
}
