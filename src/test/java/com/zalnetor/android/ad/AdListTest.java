/*
 * Drives the advertising centre against a local stub server. It stubs the balance and ad-list
 * answers, waits for the balance to appear, and checks the shown amount and the balance request's
 * query. It then taps the "my ads" row, starts the intent that tap fires, and checks that the list
 * shows the stubbed ad with its review notice. The token is stored under "loginToken" first
 * because each asserted query starts with TokenID=t1.
 */
package com.zalnetor.android.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad centre shows the ad balance, and its "my ads" entry lists the user's ads under review from the server. */
@RunWith(RobolectricTestRunner.class)
public class AdListTest {

    @Test
    public void adCentreShowsTheBalanceAndListsTheUsersAdsUnderReview() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/advertising/myList", "{\"status\":1,\"list\":[{\"id\":5,\"status\":0,\"title\":\"春耕化肥特价\",\"picture\":\"p.png\"}]}");
            shop.answer("/api/v2/advertising/getBalance", "{\"status\":1,\"data\":{\"balance\":\"88.50\"}}");
            Activity centre = Host.start(new Intent(RuntimeEnvironment.getApplication(), AdvertisingCenterActivity.class));
            // The balance arrives asynchronously, so this polls until the view has any text before
            // comparing it.
            Host.waitFor(() -> ((TextView) centre.findViewById(R.id.tv_yuer)).getText().length() > 0);
            assertEquals("￥88.50", Host.onMain(() -> ((TextView) centre.findViewById(R.id.tv_yuer)).getText().toString()));
            // Taking everything after '?' pins the whole query, so any extra parameter would fail
            // the check.
            assertEquals("TokenID=t1", shop.requests("/api/v2/advertising/getBalance").get(0).getPath().split("\\?")[1]);
            Host.tap(centre, R.id.ly_3);
            Intent next = Host.nextStarted(5000);
            assertEquals(AdvertingListActivity.class.getName(), next.getComponent().getClassName());
            Activity list = Host.start(next);

            Host.waitFor(() -> Host.screen(list).contains("春耕化肥特价"));
            String screen = Host.screen(list);
            assertTrue(screen, screen.contains("春耕化肥特价") && screen.contains("广告正在审核中"));
            // The list asks for page 1 of 10 with status=0, the same status the stubbed ad row
            // carries.
            assertEquals("TokenID=t1&pageNum=1&pageSize=10&status=0",
                    shop.requests("/api/v2/advertising/myList").get(0).getPath().split("\\?")[1]);
        }
    }
}
