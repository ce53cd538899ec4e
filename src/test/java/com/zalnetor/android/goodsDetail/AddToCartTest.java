/*
 * Walks the goods detail screen end to end against stubbed detail, cart, list, comment and dynamic
 * answers. It checks the saving text and that the recommendation request names the goods'
 * supplier. It also checks that a dynamic row lays out whole once its pictures load and that the
 * specification and cart bars can be scrolled into view. Finally, adding to the cart must post the
 * first specification and show a success toast.
 */
package com.zalnetor.android.goodsDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

/** The goods detail job: the page loads the goods from the server, recommends its store's goods, scrolls to its buy bar and puts it into the cart. */
@RunWith(RobolectricTestRunner.class)
public class AddToCartTest {

    @Test
    public void loadsTheGoodsAndAddsTheFirstSpecificationToTheCart() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/goods/detail", "{\"status\":\"1\",\"data\":{\"id\":5,\"supplierId\":12,\"name\":\"复合肥\",\"retailPrice\":\"79\","
                    + "\"marketPrice\":\"99\",\"listPicUrl\":\"a.jpg\",\"goodsDesc\":\"<p>x</p>\",\"isCredit\":0,\"priceIsVisible\":1,"
                    + "\"couponAmount\":-1,\"specifications\":[{\"specificationId\":\"s9\",\"name\":\"50kg\",\"currentPrice\":\"79\",\"inventory\":3}]}}");
            shop.answer("/api/v2/cart/add", "{\"status\":\"1\",\"message\":\"ok\"}");
            shop.answer("/api/v2/goods/list", "{\"status\":\"1\",\"list\":[{\"id\":6,\"name\":\"磷肥\",\"retailPrice\":39.0}]}");
            // The same picture URL is used in the comment and dynamic answers, and the later wait
            // needs it to load into a row's image view.
            String picture = Host.picture();
            String post = "{\"status\":\"1\",\"total\":\"1\",\"list\":[{\"uName\":\"张三\",\"content\":\"好肥\",\"uHeadimgurl\":\"" + picture
                    + "\",\"pictures\":\"" + picture + "," + picture + "," + picture + "\"}]}";
            shop.answer("/api/v2/goods/commentList", post);
            shop.answer("/api/v2/goods/dynamicList", post);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetail.class).putExtra("id", 5);
            Activity detail = Host.start(intent);
            Host.waitFor(() -> Host.screen(detail).contains("复合肥"));
            String screen = Host.screen(detail);
            assertTrue(screen, screen.contains("复合肥"));
            // retailPrice 79 against marketPrice 99 gives the saving: 99 − 79 = 20, shown with one
            // decimal as "省¥20.0".
            assertTrue(screen, screen.contains("省¥20.0"));
            GridView store = Host.onMain(() -> (GridView) detail.findViewById(R.id.user_gridView2));
            // The store grid is filled from the goods/list answer, whose single item gives an
            // adapter count of 1.
            Host.waitFor(() -> store.getAdapter() != null && store.getAdapter().getCount() == 1);
            String recommend = null;
            // Several goods/list requests may arrive, so only one with isRecommend=1 is looked at.
            // Its supplierId must match the detail's supplierId 12.
            for (RecordedRequest request : shop.requests("/api/v2/goods/list")) {
                if ("1".equals(request.getRequestUrl().queryParameter("isRecommend"))) {
                    recommend = request.getRequestUrl().queryParameter("supplierId");
                }
            }
            assertEquals("12", recommend);

            // a dynamic shows whole once its pictures have come, and the page scrolls as one to 选择规格 and 加入购物车
            Host.waitFor(() -> {
                ViewGroup dynamics = detail.findViewById(R.id.goods_list_view1);
                // The wait ends only when the first dynamic row's third picture has a drawable and
                // the list is at least as tall as that row, so the row is not cut off.
                return dynamics.getChildCount() > 0 && ((ImageView) dynamics.getChildAt(0).findViewById(R.id.ping_image2)).getDrawable() != null
                        && dynamics.getHeight() >= dynamics.getChildAt(0).getHeight();
            });
            // Both bars must be reachable by scrolling before the taps below use them.
            assertTrue(Host.scrollIntoSight(detail.findViewById(R.id.ly_guige)));
            assertTrue(Host.scrollIntoSight(detail.findViewById(R.id.ly_cart_by)));
            Host.tap(detail, R.id.ly_cart_by);
            Host.tap(detail, R.id.tv_add_cart);
            // The toast text signals that the cart answer was handled, so the recorded body is
            // checked only after it.
            Host.waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
            // number=1 and specificationId=s9 are expected, s9 being the first and only entry of
            // the stub's specifications array.
            assertEquals("TokenID=t1&goodsId=5&number=1&specificationId=s9", shop.requests("/api/v2/cart/add").get(0).getBody().readUtf8());
            assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        }
    }
}
