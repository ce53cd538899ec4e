/*
 * Checks that LookMySupply's first tab asks the server for the signed-in user's own posts, shows a
 * row built from the canned reply, and opens SupplyDetail for the tapped row. The token in the
 * loginToken preferences and the user fields in Data are set before the activity starts, because
 * the list request reads the token and the test then checks it in the query string.
 */
package com.zalnetor.android.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.zalnetor.android.Data;
import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.HttpUrl;

/** The my posts job: LookMySupply's first tab lists the user's own posts from the server and opens a tapped one. */
@RunWith(RobolectricTestRunner.class)
public class MyPostsTest {

    @Test
    public void theFirstTabListsTheUsersPostsAndOpensOne() throws Exception {
        // commit writes synchronously, so the token is stored before LookMySupply builds its first
        // request.
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        Data.userName = "老王";
        Data.userImg = ""; // set together with the name, as signing in does
        try (ShopServer shop = ShopServer.start()) {
            // pIsUsable "1" must show as 使用中, and price 3.5 with unitName 斤 as 3.5/斤, as the
            // assertion below checks.
            shop.answer("/api/v2/supplyDemand/list", "{\"status\":1,\"list\":[{\"pId\":41,\"pTitle\":\"新鲜苹果\",\"fName\":\"出售\","
                    + "\"uName\":\"老王\",\"area\":\"烟台\",\"pCreateDate\":\"1700000000000\",\"price\":3.5,\"unitName\":\"斤\","
                    + "\"pIsUsable\":\"1\",\"pIsDelete\":0}]}");
            Activity mine = Host.start(new Intent(RuntimeEnvironment.getApplication(), LookMySupply.class));
            // Rows appear only after the reply is parsed, so the test waits for the title,
            // formatted as 【fName】pTitle, before reading the screen.
            Host.waitFor(() -> Host.screen(mine).contains("【出售】新鲜苹果"));
            String screen = Host.screen(mine);
            assertTrue(screen, screen.contains("使用中") && screen.contains("3.5/斤") && screen.contains("烟台"));
            // The first recorded list request must ask for page 1 of the user's own posts (isMy=1)
            // and carry the stored token.
            HttpUrl sent = shop.requests("/api/v2/supplyDemand/list").get(0).getRequestUrl();
            assertEquals("1", sent.queryParameter("isMy"));
            assertEquals("1", sent.queryParameter("pageNum"));
            assertEquals("t1", sent.queryParameter("TokenID"));

            Host.onMain(() -> {
                // Fragment 0 is the first tab, and its row 0 is the post with pId 41.
                ListView rows = ((LookMySupply) mine).getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.myGridView);
                return rows.getChildAt(0).findViewById(R.id.ly_enter).performClick();
            });
            // The started intent must target SupplyDetail and carry the row's pId as the int extra
            // id.
            Intent open = Host.nextStarted(2000);
            assertEquals(SupplyDetail.class.getName(), open.getComponent().getClassName());
            assertEquals(41, open.getExtras().getInt("id"));
        }
    }
}
