/*
 * Opens the index activity with index 2 against a local shop server. The first test checks that
 * recommended goods load with pictures, that a row's 分享 opens the share dialog, and that 搜索商品
 * starts SearchList. The second test loads one category, makes a pulled refresh of the category
 * list fail, and checks that tapping the category still shown asks the server for that category's
 * goods.
 */
package com.zalnetor.android.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnetor.android.Host;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;
import com.zalnetor.android.classification.SearchList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 分类 tab's job: its recommended goods, each with 分享 to the share sheet, scroll under 搜索商品, which opens the search. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTabTest {

    @Test
    public void recommendedGoodsShareAndTheSearchAreInReach() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            // The same goods is served three times, so the grid must end with exactly three
            // children.
            String goods = "{\"id\":5,\"name\":\"复合肥\",\"retailPrice\":79.0,\"primaryPicUrl\":\"" + Host.picture() + "\"}";
            shop.answer("/api/v2/goods/list", "{\"status\":\"1\",\"list\":[" + goods + "," + goods + "," + goods + "]}");
            Activity index = Host.start(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class).putExtra("index", 2));
            ViewGroup recommended = Host.onMain(() -> index.findViewById(R.id.host_grid));
            // Waiting for the third child's image to have a drawable ensures the picture request
            // has finished before the row is scrolled and tapped.
            Host.waitFor(() -> recommended.getChildCount() == 3
                    && ((ImageView) recommended.getChildAt(2).findViewById(R.id.goods_img)).getDrawable() != null);

            // The share text sits in the view with id order_number, so the test looks it up by
            // that id and checks it reads 分享.
            TextView share = Host.onMain(() -> recommended.getChildAt(2).findViewById(R.id.order_number));
            assertEquals("分享", share.getText().toString());
            // scrollIntoSight returns whether the view could be brought on screen; a false return
            // fails here instead of on a click that lands on nothing.
            assertTrue(Host.scrollIntoSight(share));
            Host.onMain(share::performClick);
            // The screen text is passed as the assertion message, so a failure shows what was
            // actually drawn.
            assertTrue(Host.screen(index), Host.screen(index).contains("[dialog]") && Host.screen(index).contains("微信好友"));
            Host.tap(index, R.id.tv_cancel);

            assertTrue(Host.scrollIntoSight(index.findViewById(R.id.tv_search)));
            Host.tap(index, R.id.tv_search);
            assertEquals(SearchList.class.getName(), Host.nextStarted(2000).getComponent().getClassName());
        }
    }

    @Test
    public void aCategoryShownBeforeAFailedRefreshStillOpens() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            // The first category answer holds one category, id 7, with no children. An empty goods
            // list keeps the goods requests answered.
            shop.answer("/api/v2/category/goodsCategory", "{\"status\":\"1\",\"data\":[{\"id\":7,\"name\":\"化肥\",\"children\":[]}]}")
                    .answer("/api/v2/goods/list", "{\"status\":\"1\",\"list\":[]}");
            Activity index = Host.start(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class).putExtra("index", 2));
            GridView categories = Host.onMain(() -> index.findViewById(R.id.myGridView));
            Host.waitFor(() -> categories.getChildCount() == 1);

            // The category path is answered again with status 0, so the refresh triggered next is
            // refused while the grid still holds category 7 from the first load.
            shop.answer("/api/v2/category/goodsCategory", "{\"status\":\"0\",\"message\":\"busy\"}");
            // autoRefresh(0) starts the layout's refresh with no delay, as a pull would.
            Host.onMain(() -> ((SmartRefreshLayout) index.findViewById(R.id.scrollView1)).autoRefresh(0));
            // A second recorded category request shows the refused refresh has reached the server
            // before the old item is tapped.
            Host.waitFor(() -> shop.requests("/api/v2/category/goodsCategory").size() == 2);
            Host.onMain(() -> categories.performItemClick(categories.getChildAt(0), 0, 0));
            // The goods request for the tapped item must end with categoryId=7, the id from the
            // first, successful load.
            Host.waitFor(() -> shop.requests("/api/v2/goods/list").stream().anyMatch(r -> r.getPath().endsWith("&categoryId=7")));
        }
    }
}
