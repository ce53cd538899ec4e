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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The articles screen: SupplyActivity's 头条 tab lists its articles, also after a round of the forums' tabs. */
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
