/*
 * Exercises the promotion flow against a stubbed server in two tests that share the SET
 * price-settings answer and a stored TokenID of t1. The first opens the promotions list, which is
 * expected to query the list endpoint once for each status -2, 0 and 1. It opens the refused row's
 * edit screen, picks the 30 price option and asks for a WeChat payment, checking the exact form
 * body sent. The second starts the content screen with a Supply1 extra and shows that payment is
 * refused until a photo has gone through camera, crop and upload.
 */
package com.zalnetor.android.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.GridView;

import com.zalnetor.android.Data;
import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;
import com.zalnetor.android.pojo.Supply1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.stream.Collectors;

/** The promotion job: the promotions list opens a refused one, whose price options are shown and whose payment is asked for; a new one is paid for once it has its picture. */
@RunWith(RobolectricTestRunner.class)
public class PromoteSupplyTest {

    /**
     * Price settings served by getSet: two default options (1000 views for 10, 3000 for 30), an
     * expected view count of 3000, and a start time given as a string of epoch milliseconds.
     */
    static final String SET = "{\"status\":1,\"data\":{\"browseNumber\":3000,\"estimatedDeliveryTime\":\"1700049600000\","
            + "\"defaultPrice\":[{\"browse\":1000,\"price\":10},{\"browse\":3000,\"price\":30}]}}";

    @Test
    public void aRefusedPromotionIsOpenedFromTheListAndItsWeChatPaymentIsAskedFor() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        // The flag is static, so it is reset here; otherwise a value left by another test could
        // satisfy the later wait for 88 at once.
        Data.isGoodsPay = 0;
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/promote/list", "{\"status\":1,\"list\":[{\"id\":41,\"status\":-2,\"title\":\"出售红富士苹果\","
                    + "\"money\":30,\"predictBrowseNumber\":3000,\"reason\":\"图片不清晰\",\"supplyDemandId\":501}]}")
                    .answer("/api/v2/promote/info", "{\"status\":1,\"data\":{\"id\":41,\"status\":-2,\"title\":\"出售红富士苹果\","
                            + "\"content\":\"十吨现货\",\"pictures\":\"a.png,b.png\",\"supplyDemandId\":501}}")
                    .answer("/api/v2/promote/getSet", SET)
                    .answer("/api/v2/promote/pay", "{\"status\":\"1\",\"message\":\"ok\",\"data\":{\"appid\":\"wx1\",\"partnerid\":\"p\","
                            + "\"prepayid\":\"pp\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}}");
            Activity list = Host.start(new Intent(RuntimeEnvironment.getApplication(), HelpPromoteActivity.class));
            Host.waitFor(() -> Host.screen(list).contains("未通过原因：图片不清晰"));
            String screen = Host.screen(list);
            assertTrue(screen, screen.contains("出售红富士苹果") && screen.contains("￥30已退至账户余额") && screen.contains("预计展示量:3000+"));
            // The statuses are sorted so the check does not depend on the order the requests
            // arrive in. As strings, "-2" sorts before "0" and "1" because '-' comes before '0'.
            assertEquals("-2,0,1", shop.requests("/api/v2/promote/list").stream()
                    .map(r -> r.getRequestUrl().queryParameter("status")).sorted().collect(Collectors.joining(",")));

            Host.tap(list, R.id.bt_edit);
            Intent edit = Host.nextStarted(2000);
            assertEquals(HelpPromoteContentActivity.class.getName(), edit.getComponent().getClassName());
            Activity content = Host.start(edit);
            Host.waitFor(() -> Host.screen(content).contains("十吨现货") && Host.screen(content).contains("自定义"));
            screen = Host.screen(content);
            // The price grid reads 10, 30 and then a custom entry, in that order, and the start
            // time from SET is shown as a formatted date.
            assertTrue(screen, screen.contains("10, 30, 自定义") && screen.contains("预计2023年11月15日开始投放"));
            assertEquals("41", shop.requests("/api/v2/promote/info").get(0).getRequestUrl().queryParameter("id"));

            // Position 1 is the 30 option. Clicking it sends a second getSet request with
            // money=30, which is why get(1) is read below while get(0) was the first load.
            Host.onMain(() -> ((GridView) content.findViewById(R.id.myGridView2)).performItemClick(null, 1, 1));
            Host.waitFor(() -> Host.screen(content).contains("立即支付：30元"));
            assertEquals("30", shop.requests("/api/v2/promote/getSet").get(1).getRequestUrl().queryParameter("money"));
            Host.tap(content, R.id.tv_play);
            Host.tap(content, R.id.ly_weixi);
            // Waits until the static flag reaches 88 after the WeChat choice; the pay request is
            // read only after that.
            Host.waitFor(() -> Data.isGoodsPay == 88);
            // The body is form-encoded with payType=1, the chosen 30, supplyDemandId 501 from the
            // info answer, and the pictures "a.png,b.png" with a trailing comma added, each comma
            // written as %2C.
            assertEquals("TokenID=t1&payType=1&money=30&supplyDemandId=501&pictures=a.png%2Cb.png%2C",
                    shop.requests("/api/v2/promote/pay").get(0).getBody().readUtf8());
            // After the pay request, no further activity start is expected within the short wait,
            // and the content screen stays open.
            assertNull(Host.nextStarted(300));
            assertTrue(!content.isFinishing());
        }
    }

    @Test
    public void aSupplyPostIsPaidForOnlyOnceItHasAPicture() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        // Camera and storage permissions are granted before the photo steps, so the tap on paizhao
        // is expected to start the camera intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/promote/getSet", SET)
                    .answer("/api/v2/upload/uploadQinuiCloud", "{\"status\":\"1\",\"message\":\"ok\",\"data\":\"p.png\"}");
            // Only id, title and content are set; with no promotion loaded, the screen is expected
            // to offer the first default price, 10.
            Supply1 supply = new Supply1();
            supply.setpId(501);
            supply.setpTitle("出售红富士苹果");
            supply.setpContent("十吨现货");
            // what SupplyDetail puts when its promote button is tapped
            Activity content = Host.start(new Intent(RuntimeEnvironment.getApplication(), HelpPromoteContentActivity.class).putExtra("id", supply));
            Host.waitFor(() -> Host.screen(content).contains("立即支付：10元"));
            assertTrue(Host.screen(content).contains("出售红富士苹果"));

            Host.tap(content, R.id.tv_play);
            // With no picture yet, the pay tap only shows the "图片不能为空" toast. No payment choice
            // appears, and no pay request reaches the server.
            assertEquals("图片不能为空", ShadowToast.getTextOfLatestToast());
            assertTrue(!Host.screen(content).contains("微信支付"));
            assertTrue(shop.requests("/api/v2/promote/pay").isEmpty());

            // a photo, cropped (the crop app writes its output) and uploaded, lets the promotion be paid for
            Host.onMain(() -> ((GridView) content.findViewById(R.id.myGridView1)).performItemClick(null, 0, 0));
            Host.tap(content, R.id.paizhao);
            Intent camera = Host.nextStarted(2000);
            Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            // The camera result carries the bitmap under the "data" extra, and the screen is
            // expected to answer it by starting a crop intent.
            Host.onMain(() -> { shadowOf(content).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo)); return null; });
            Intent crop = Host.nextStarted(2000);
            ByteArrayOutputStream cropped = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 90, cropped);
            // The crop intent names its output Uri in MediaStore.EXTRA_OUTPUT. Registering a JPEG
            // of the same 8x8 bitmap for that Uri lets the screen read the cropped image once the
            // crop result arrives.
            shadowOf(content.getContentResolver()).registerInputStream(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT), new ByteArrayInputStream(cropped.toByteArray()));
            Host.onMain(() -> { shadowOf(content).receiveResult(crop, Activity.RESULT_OK, new Intent()); return null; });
            // The picture grid grows from one cell to two once the upload answer is handled, so
            // the count shows that the picture is in place.
            Host.waitFor(() -> ((GridView) content.findViewById(R.id.myGridView1)).getCount() == 2);
            Host.tap(content, R.id.tv_play);
            // With a picture present, the same pay tap now shows the WeChat payment choice.
            assertTrue(Host.screen(content).contains("微信支付"));
        }
    }
}
