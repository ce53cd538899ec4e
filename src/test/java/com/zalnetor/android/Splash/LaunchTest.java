/*
 * Walks the app's launch from Shan, the privacy screen, to IndexActivity. A fresh install goes
 * through the guide pages, and a later start goes through AdSplashActivity. Each hop is taken by
 * fetching the next intent the current activity started and starting it by hand through Host, so
 * every step can be checked. The preferences "file", "isFirstUse" and "loginToken" decide which
 * path is taken. ShopServer supplies the user and ad JSON where a step needs it.
 */
package com.zalnetor.android.Splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnetor.android.Data;
import com.zalnetor.android.Host;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;
import com.zalnetor.android.ui.supply.SupplyIndexFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The launch job: Shan, the privacy consent, the guide pages or the ad page, then the home tab. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static Activity launch() throws Exception {
        return Host.start(new Intent(RuntimeEnvironment.getApplication(), Shan.class));
    }

    /**
     * Waits up to 10 seconds for the next started intent, checks its target class, then starts it.
     * A timeout returns null here, which fails with a NullPointerException rather than an
     * assertion message.
     */
    private static Activity follow(Class<?> expected) throws Exception {
        Intent next = Host.nextStarted(10000);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Host.start(next);
    }

    @Test
    public void freshInstallAgreesAndWalksTheGuidePagesToTheHomeTab() throws Exception {
        Activity shan = launch();
        assertTrue(Host.screen(shan).contains("农民哥隐私政策协议"));
        Host.tap(shan, "同意");

        // After 同意, Shan starts Splash. Each img_1 tap starts the next of Splash1, Splash2 and
        // Splash3, and the last page's tap leads to IndexActivity.
        Activity page = follow(Splash.class);
        for (Class<?> nextPage : new Class<?>[] {Splash1.class, Splash2.class, Splash3.class}) {
            Host.tap(page, R.id.img_1);
            page = follow(nextPage);
        }
        Host.tap(page, R.id.img_1);
        AppCompatActivity index = (AppCompatActivity) follow(IndexActivity.class);
        // After the guide pages, the home tab is the supply index fragment, read from the vpager
        // container.
        assertTrue(Host.onMain(() -> index.getSupportFragmentManager().findFragmentById(R.id.vpager)) instanceof SupplyIndexFragment);
    }

    @Test
    public void secondLaunchGoesThroughTheAdPageAndLoadsTheSignedInUser() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // These three commits mark consent as given, first use as past, and a stored token "t1".
        // Together they send the launch through the ad page and make the app request the user's
        // info.
        app.getSharedPreferences("file", 0).edit().putBoolean("AGREE", true).commit();
        app.getSharedPreferences("isFirstUse", 0).edit().putBoolean("isFirstUse", false).commit();
        app.getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            // status is the string "1" here. userId 7 and nickname 老王 are the values checked
            // afterwards in Data.userId and Data.userName.
            shop.answer("/api/v2/user/userInfo", "{\"status\":\"1\",\"data\":{\"nickname\":\"老王\",\"avatar\":\"a.png\","
                    + "\"vipTime\":\"0\",\"mobile\":\"13812345678\",\"userId\":7,\"rechargeCardBalance\":1.5}}");
            launch();
            follow(AdSplashActivity.class);
            follow(IndexActivity.class);
            // The token travels as the only query parameter of the userInfo request, so the text
            // after "?" is exactly TokenID=t1.
            assertEquals("TokenID=t1", shop.requests("/api/v2/user/userInfo").get(0).getPath().split("\\?")[1]);
            assertEquals("老王", Data.userName);
            assertEquals(7, Data.userId);
        }
    }

    @Test
    public void theAdPageShowsTheOpeningAdAndATapOnItOpensWhatItPromotes() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            // castScreenPicture points back at ShopServer, which has no answer for /ads/open-6.png
            // and returns 404. The request is still recorded, and the last step waits for it.
            shop.answer("/api/v2/supplyDemand/ads", "{\"status\":\"1\",\"data\":[{\"id\":6,\"objectType\":\"店铺\",\"objectId\":3,"
                    + "\"castScreenPicture\":\"" + System.getProperty("shop.server") + "/ads/open-6.png\"}]}");
            Activity ad = Host.start(new Intent(RuntimeEnvironment.getApplication(), AdSplashActivity.class));
            Host.waitFor(() -> Host.screen(ad).contains("广告"));
            assertEquals(View.VISIBLE, (int) Host.onMain(() -> ad.findViewById(R.id.img_ad).getVisibility()));
            // The ad page asks for opening ads with position=appStart as its single query
            // parameter.
            assertEquals("position=appStart", shop.requests("/api/v2/supplyDemand/ads").get(0).getPath().split("\\?")[1]);

            Host.tap(ad, R.id.img_ad);
            // Tapping the ad hands its objectType and objectId on to IndexActivity as intent
            // extras, here 店铺 and 3.
            Intent index = Host.nextStarted(2000);
            assertEquals(IndexActivity.class.getName(), index.getComponent().getClassName());
            assertEquals("店铺", index.getStringExtra("objectType"));
            assertEquals(3, index.getIntExtra("objectId", 0));
            Host.waitFor(() -> !shop.requests("/ads/open-6.png").isEmpty());
        }
    }

    @Test
    public void decliningKeepsTheUserAtThePrivacyDialog() throws Exception {
        Shan shan = (Shan) launch();
        Host.tap(shan, "不同意");
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing the positive button of the notice raised by 不同意 must close the notice and leave
        // Shan's own dialog open.
        Host.onMain(() -> notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick());

        assertTrue(Host.onMain(() -> shan.dialog.isShowing()));
        assertTrue(!Host.onMain(() -> notice.isShowing()));
        // Nothing is started within 2.5 seconds and AGREE stays false, so declining neither leaves
        // Shan nor records consent.
        assertNull(Host.nextStarted(2500));
        assertTrue(!RuntimeEnvironment.getApplication().getSharedPreferences("file", 0).getBoolean("AGREE", false));
    }
}
