/*
 * Drives the fans screen against a local stub server through the Host helper. Each test stores a
 * login token, scripts the fansList answer, starts MyFans and waits for the rendered text. The
 * first test checks one fan's row and the query of the first page. The second serves a full page
 * of ten, swaps the scripted answer, drags past the end of the list and expects an eleventh row to
 * arrive from a page-two request.
 */
package com.zalnetor.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The fans job: the user's fans come from the server with their name, phone and sign-up day. */
@RunWith(RobolectricTestRunner.class)
public class MyFansTest {

    @Test
    public void listsTheFans() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The token is written before the activity starts because every request query is expected
        // to carry TokenID=t1; commit writes synchronously, so the value is already there when
        // MyFans reads it.
        app.getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            // uRegisterDate is a millisecond timestamp sent as a string, and the screen is
            // expected to show it formatted as year/month/day after "注册时间：".
            shop.answer("/api/v2/user/fansList", "{\"status\":\"1\",\"message\":\"ok\",\"list\":[{\"uName\":\"小李\","
                    + "\"uPhone\":\"13900001111\",\"uRegisterDate\":\"1699963200000\",\"uHeadimgurl\":\"\"}]}");
            Activity fans = Host.start(new Intent(app, MyFans.class));
            Host.waitFor(() -> Host.screen(fans).contains("小李"));
            String screen = Host.screen(fans);
            assertTrue(screen, screen.contains("手机号：13900001111") && screen.contains("注册时间：2023/11/14"));
            // Only the part after '?' is compared, so the parameter order TokenID, pageNum,
            // pageSize is checked as well as the values.
            assertEquals("TokenID=t1&pageNum=1&pageSize=10", shop.requests("/api/v2/user/fansList").get(0).getPath().split("\\?")[1]);
        }
    }

    @Test
    public void pullingUpShowsTheNextTenFans() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            String fan = "{\"uName\":\"小李\",\"uPhone\":\"13900001111\",\"uRegisterDate\":\"1699963200000\",\"uHeadimgurl\":\"\"}";
            // Ten copies match the pageSize of 10 that the first request asks for, so the first
            // page comes back full.
            shop.answer("/api/v2/user/fansList", "{\"status\":\"1\",\"message\":\"ok\",\"list\":[" + String.join(",", Collections.nCopies(10, fan)) + "]}");
            Activity fans = Host.start(new Intent(app, MyFans.class));
            ListView rows = fans.findViewById(R.id.myGridView1);
            Host.waitFor(() -> rows.getCount() == 10);
            // The answer is replaced before dragging, so the page-two request gets a one-row list
            // with a different name.
            shop.answer("/api/v2/user/fansList", "{\"status\":\"1\",\"message\":\"ok\",\"list\":[" + fan.replace("小李", "小王") + "]}");
            // The drag is retried up to four times and stops as soon as a second fansList request
            // is recorded; after each drag the loop waits at most 500 ms for that request.
            for (int i = 0; i < 4 && shop.requests("/api/v2/user/fansList").size() < 2; i++) {
                Host.drag(fans, 500, 100); // to the end of the list, and on
                long until = System.currentTimeMillis() + 500;
                Host.waitFor(() -> System.currentTimeMillis() > until || shop.requests("/api/v2/user/fansList").size() > 1);
            }
            // Ten first-page rows plus the one second-page row give 11, so the new page must be
            // appended to the list rather than replace it.
            Host.waitFor(() -> rows.getCount() == 11);
            // Request index 1 is the pull-up request, and it must ask for page 2 with the same
            // token and page size.
            assertEquals("TokenID=t1&pageNum=2&pageSize=10", shop.requests("/api/v2/user/fansList").get(1).getPath().split("\\?")[1]);
        }
    }
}
