package com.zalnetor.android.goodsDetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The WeChat share job: sharing the goods page GoodsPT to a WeChat friend hands WeChat a web-page card of the goods. */
@RunWith(RobolectricTestRunner.class)
public class ShareGoodsTest {

    /** Installs a WeChat whose signature the WeChat SDK accepts, so the SDK hands requests on to it. */
    private static void installWeChat() throws Exception {
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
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
            Host.tap(goods, R.id.ly_1);
            Intent toWeChat = Host.nextStarted(2000);
            assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
            SendMessageToWX.Req sent = new SendMessageToWX.Req(toWeChat.getExtras());
            assertEquals(SendMessageToWX.Req.WXSceneSession, sent.scene);
            assertEquals("复合肥", sent.message.title);
            assertEquals("50kg装", sent.message.description);
            assertEquals("https://shop.example/share.html?goodsId=5", ((WXWebpageObject) sent.message.mediaObject).webpageUrl);
        }
    }
}
