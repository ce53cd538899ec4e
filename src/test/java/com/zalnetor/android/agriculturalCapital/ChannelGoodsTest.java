/*
 * Checks AgriculturalCapital, which takes a channelId and a name. It loads that channel's
 * categories and its goods sorted by "synthesize", and opens AgricultralCategory with a tapped
 * category's id and name or GoodsDetail with a goods id. Each goods row's share control opens a
 * dialog. A second test starts IndexActivity on tab index 1 and checks that its two channel
 * buttons start AgriculturalCapital with channels 2 and 1 and their labels.
 */
package com.zalnetor.android.agriculturalCapital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnetor.android.Host;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;
import com.zalnetor.android.goodsDetail.GoodsDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.HttpUrl;

/**
 * The agricultural capital job: the home tab's 农资 and 农产品 open AgriculturalCapital on their channel under their
 * name; it lists a channel's categories and goods, opens a category or a goods item, and each goods row's 分享 opens
 * the share sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelGoodsTest {

    @Test
    public void listsTheChannelsCategoriesAndGoodsAndOpensThem() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/category/goodsCategory", "{\"status\":\"1\",\"data\":[{\"id\":12,\"name\":\"化肥\",\"imgUrl\":\"c.jpg\"}]}");
            String item = "{\"id\":5,\"name\":\"复合肥\",\"goodsBrief\":\"50kg装\",\"retailPrice\":79.0,\"marketPrice\":\"99\","
                    + "\"brokerage\":2.0,\"sellVolume\":30,\"priceIsVisible\":1,\"primaryPicUrl\":\"" + Host.picture() + "\"}";
            // Three identical goods rows, so the per-row share lookup below has three rows to
            // cover.
            shop.answer("/api/v2/goods/list", "{\"status\":\"1\",\"list\":[" + item + "," + item + "," + item + "]}");
            Bundle extras = new Bundle();
            extras.putInt("channelId", 2);
            extras.putString("name", "农资");
            Activity channel = Host.start(new Intent(RuntimeEnvironment.getApplication(), AgriculturalCapital.class).putExtras(extras));
            Host.waitFor(() -> Host.screen(channel).contains("化肥") && Host.screen(channel).contains("复合肥"));
            String screen = Host.screen(channel);
            assertTrue(screen, screen.contains("农资") && screen.contains("50kg装") && screen.contains("￥79.0") && screen.contains("/赚2.0"));
            // Both requests carry the channelId extra; the goods request also sends the fixed sort
            // and the token.
            assertEquals("2", shop.requests("/api/v2/category/goodsCategory").get(0).getRequestUrl().queryParameter("channelId"));
            HttpUrl goods = shop.requests("/api/v2/goods/list").get(0).getRequestUrl();
            assertEquals("2", goods.queryParameter("channelId"));
            assertEquals("synthesize", goods.queryParameter("sort"));
            assertEquals("t1", goods.queryParameter("TokenID"));

            Host.onMain(() -> {
                GridView categories = channel.findViewById(R.id.grid_photo);
                // Tapping the first category cell is expected to pass its id 12 and its name "化肥"
                // on to the category screen.
                return categories.performItemClick(categories.getChildAt(0), 0, 0);
            });
            Intent category = Host.nextStarted(2000);
            assertEquals(AgricultralCategory.class.getName(), category.getComponent().getClassName());
            assertEquals(12, category.getIntExtra("id", 0));
            assertEquals("化肥", category.getStringExtra("name"));

            Host.onMain(() -> {
                ListView list = channel.findViewById(R.id.myGridView1);
                return list.performItemClick(list.getChildAt(0), 0, 0);
            });
            Intent detail = Host.nextStarted(2000);
            assertEquals(GoodsDetail.class.getName(), detail.getComponent().getClassName());
            assertEquals(5, detail.getIntExtra("id", 0));

            // The list is fetched on the main thread and kept. It is then polled until its last
            // visible row has an image drawable, so the share check runs on rows that have
            // finished binding.
            ListView list = Host.onMain(() -> channel.findViewById(R.id.myGridView1));
            Host.waitFor(() -> list.getChildCount() > 0
                    && ((ImageView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.goods_img)).getDrawable() != null);
            // Host.inEachRow is given the order_number id and the row count 3; the view it returns
            // is expected to read "分享".
            View share = Host.inEachRow(list, R.id.order_number, 3);
            assertEquals("分享", ((TextView) share).getText().toString());
            Host.onMain(share::performClick);
            // The share tap is expected to show a dialog that includes the "微信好友" option.
            assertTrue(Host.screen(channel), Host.screen(channel).contains("[dialog]") && Host.screen(channel).contains("微信好友"));
        }
    }

    @Test
    public void theHomeTabsChannelTabsOpenTheirChannelUnderItsName() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            // No login token is stored in this test; starting on tab index 1 gives access to the
            // channel buttons.
            Activity home = Host.start(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class).putExtra("index", 1));
            Host.tap(home, R.id.nong_zi);
            Intent capital = Host.nextStarted(2000);
            assertEquals(AgriculturalCapital.class.getName(), capital.getComponent().getClassName());
            // "农资" opens channel 2 and "农产品" opens channel 1, each carrying its label as the name
            // extra.
            assertEquals(2, capital.getIntExtra("channelId", 0));
            assertEquals("农资", capital.getStringExtra("name"));
            Host.tap(home, R.id.nong_pi);
            Intent products = Host.nextStarted(2000);
            assertEquals(1, products.getIntExtra("channelId", 0));
            assertEquals("农产品", products.getStringExtra("name"));
        }
    }
}
