/*
 * Checks the two share paths of the goods screen. installWeChat registers a package carrying the
 * signature read from the SDK's own constant, so the SDK starts it. The friend test rebuilds the
 * request from the started intent's extras and checks scene, title, description and page URL. The
 * poster test opens the poster dialog twice, closing it once and saving it once, then checks the
 * saved file and that the dialog is no longer showing.
 */
package com.zalnetor.android.goodsDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.widget.ImageView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.zalnetor.android.Data;
import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

/**
 * The share jobs of the goods page GoodsPT: sharing to a WeChat friend hands WeChat a web-page card of the goods, and
 * the poster, with the goods' picture, closes with 关闭 and is saved to the album with 保存海报.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareGoodsTest {

    /** Installs a WeChat whose signature the WeChat SDK accepts, so the SDK hands requests on to it. */
    private static void installWeChat() throws Exception {
        // Reflection reads the SDK's static signature field, so the fake package carries exactly
        // the value the SDK compares against.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        // The package is added to Robolectric's package manager with package name com.tencent.mm.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    @Test
    public void sharingToAFriendSendsWeChatTheGoodsAsAWebPage() throws Exception {
        installWeChat();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/goods/detail", "{\"status\":\"1\",\"data\":{\"id\":5,\"name\":\"复合肥\",\"goodsBrief\":\"50kg装\","
                    + "\"retailPrice\":\"79\",\"marketPrice\":\"99\",\"listPicUrl\":\"a.jpg\",\"goodsDesc\":\"<p>x</p>\",\"isCredit\":0,"
                    + "\"priceIsVisible\":1,\"couponAmount\":-1,\"specifications\":[]}}");
            Activity goods = Host.start(new Intent(RuntimeEnvironment.getApplication(), GoodsPT.class).putExtra("id", 5));
            Host.waitFor(() -> Host.screen(goods).contains("复合肥"));

            Host.tap(goods, R.id.iv_share);
            // ly_1 is the option whose request is expected to use WXSceneSession.
            Host.tap(goods, R.id.ly_1);
            Intent toWeChat = Host.nextStarted(2000);
            assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
            // The request is rebuilt from the started intent's extras so its fields can be
            // compared one by one.
            SendMessageToWX.Req sent = new SendMessageToWX.Req(toWeChat.getExtras());
            assertEquals(SendMessageToWX.Req.WXSceneSession, sent.scene);
            assertEquals("复合肥", sent.message.title);
            // Title and description come from the detail's name and goodsBrief.
            assertEquals("50kg装", sent.message.description);
            // The page URL is expected to end with goodsId=5, the id passed in the intent.
            assertEquals("https://shop.example/share.html?goodsId=5", ((WXWebpageObject) sent.message.mediaObject).webpageUrl);
        }
    }

    @Test
    public void thePosterClosesAndIsSavedToTheAlbum() throws Exception {
        Data.userName = "老王";
        try (ShopServer shop = ShopServer.start()) {
            // primaryPicUrl is a loadable picture, and the waits below depend on it reaching
            // img_goods in the poster dialog.
            shop.answer("/api/v2/goods/detail", "{\"status\":\"1\",\"data\":{\"id\":5,\"name\":\"复合肥\",\"goodsBrief\":\"50kg装\","
                    + "\"retailPrice\":\"79\",\"marketPrice\":\"99\",\"listPicUrl\":\"a.jpg\",\"primaryPicUrl\":\"" + Host.picture() + "\","
                    + "\"goodsDesc\":\"<p>x</p>\",\"isCredit\":0,\"priceIsVisible\":1,\"couponAmount\":-1,\"specifications\":[]}}");
            Activity goods = Host.start(new Intent(RuntimeEnvironment.getApplication(), GoodsPT.class).putExtra("id", 5));
            Host.waitFor(() -> Host.screen(goods).contains("复合肥"));

            Host.tap(goods, R.id.iv_share);
            Host.tap(goods, R.id.ly_4);
            // The poster dialog is the latest dialog, and waiting for its picture means img_close
            // is tapped on a fully drawn poster.
            Host.waitFor(() -> ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.img_goods)).getDrawable() != null);
            Host.tap(goods, R.id.img_close);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            // Opening the poster a second time gives a new latest dialog for the save path.
            Host.tap(goods, R.id.iv_share);
            Host.tap(goods, R.id.ly_4);
            Host.waitFor(() -> ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.img_goods)).getDrawable() != null);
            Host.tap(goods, R.id.bt_load);
            Host.waitFor(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
            // The saved file is named after goods id 5 under the zalnetor folder of external
            // storage and must not be empty.
            assertTrue(new File(Environment.getExternalStorageDirectory(), "zalnetor/5.jpg").length() > 0);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
