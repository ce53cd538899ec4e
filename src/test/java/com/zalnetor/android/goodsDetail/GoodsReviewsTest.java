/*
 * Checks the review list screen opened with goods id 5 against a stubbed comment list. The first
 * test waits for the last row's text, checks the goodsId query, scrolls the fourth row into view
 * and closes the screen with its back button. The second test gives one review four pictures and
 * waits until the row's three picture slots all hold a drawable.
 */
package com.zalnetor.android.goodsDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.HttpUrl;

/** The goods reviews job: Evaluation, opened from a goods item with its id, lists that item's reviews, each of which
 * can be scrolled to, and its back button closes it. */
@RunWith(RobolectricTestRunner.class)
public class GoodsReviewsTest {

    @Test
    public void listsTheReviewsOfTheGoods() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            String picture = Host.picture();
            // Three identical reviews are followed by a distinct fourth, and the wait is on the
            // fourth's text so it ends only once that last row is bound.
            String review = "{\"uName\":\"老王\",\"uHeadimgurl\":\"" + picture + "\",\"content\":\"肥效很好\",\"pictures\":\"" + picture + "," + picture + "\"}";
            shop.answer("/api/v2/goods/commentList", "{\"status\":\"1\",\"list\":[" + review + "," + review + "," + review
                    + ",{\"uName\":\"小李\",\"uHeadimgurl\":\"" + picture + "\",\"content\":\"回购了\",\"pictures\":\"" + picture + "\"}]}");
            Bundle extras = new Bundle();
            extras.putInt("id", 5);
            Activity reviews = Host.start(new Intent(RuntimeEnvironment.getApplication(), Evaluation.class).putExtras(extras));
            Host.waitFor(() -> Host.screen(reviews).contains("回购了"));
            String screen = Host.screen(reviews);
            assertTrue(screen, screen.contains("老王") && screen.contains("肥效很好"));
            HttpUrl sent = shop.requests("/api/v2/goods/commentList").get(0).getRequestUrl();
            assertEquals("5", sent.queryParameter("goodsId"));

            ListView list = reviews.findViewById(R.id.goods_all_list_view);
            // getChildAt(3) is the fourth row, read on the main thread, and scrollIntoSight
            // reports whether it can be brought into view.
            assertTrue("the last review is out of a user's reach", Host.scrollIntoSight(Host.onMain(() -> list.getChildAt(3))));
            Host.tap(reviews, R.id.fanhui_goods);
            // There is no waitFor between the tap and this check, so the back button is expected
            // to have finished the screen by the time tap returns.
            assertTrue(reviews.isFinishing());
        }
    }

    @Test
    public void aReviewWithFourPicturesShowsTheFirstThree() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            String picture = Host.picture();
            shop.answer("/api/v2/goods/commentList", "{\"status\":\"1\",\"list\":[{\"uName\":\"老王\",\"uHeadimgurl\":\"" + picture
                    + "\",\"content\":\"肥效很好\",\"pictures\":\"" + picture + "," + picture + "," + picture + "," + picture + "\"}]}");
            Bundle extras = new Bundle();
            extras.putInt("id", 5);
            Activity reviews = Host.start(new Intent(RuntimeEnvironment.getApplication(), Evaluation.class).putExtras(extras));
            Host.waitFor(() -> Host.screen(reviews).contains("肥效很好"));
            // the row's three picture slots each show a picture
            Host.waitFor(() -> ((ImageView) reviews.findViewById(R.id.ping_image)).getDrawable() != null
                    && ((ImageView) reviews.findViewById(R.id.ping_image1)).getDrawable() != null
                    && ((ImageView) reviews.findViewById(R.id.ping_image2)).getDrawable() != null);
        }
    }
}
