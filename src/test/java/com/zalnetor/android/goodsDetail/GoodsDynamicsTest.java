/*
 * Covers two screens opened with goods id 5: the dynamics list and the publish form. The list test
 * checks the query of the list request and that the back control finishes the screen. The publish
 * test feeds a picked picture through a registered content stream, waits for it to show and checks
 * the decoded save body. The last test checks that blank text is refused with a toast and sends
 * nothing.
 */
package com.zalnetor.android.goodsDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;

import okhttp3.HttpUrl;

/** The goods dynamics job: GoodsDynamic lists a goods item's dynamics; ReleaseProductNews publishes one with its text and pictures. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDynamicsTest {

    /**
     * Builds an intent for the given screen class with the int extra "id" = 5, which the tests
     * expect to reach the server as goodsId.
     */
    private static Intent withGoods(Class<?> screen) {
        Bundle extras = new Bundle();
        extras.putInt("id", 5);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
    }

    @Test
    public void listsTheDynamicsOfTheGoodsAndGoesBack() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            String picture = Host.picture();
            String dynamic = "{\"uName\":\"老王\",\"uHeadimgurl\":\"" + picture + "\",\"content\":\"今天到货了\",\"pictures\":\"" + picture + "," + picture + "\"}";
            // Three identical rows with total 3 fill the list, so the back control is tried with a
            // list of several rows.
            shop.answer("/api/v2/goods/dynamicList", "{\"status\":\"1\",\"total\":3,\"list\":[" + dynamic + "," + dynamic + "," + dynamic + "]}");
            Activity dynamics = Host.start(withGoods(GoodsDynamic.class));
            Host.waitFor(() -> Host.screen(dynamics).contains("今天到货了"));
            String screen = Host.screen(dynamics);
            assertTrue(screen, screen.contains("老王") && screen.contains("今天到货了"));
            HttpUrl sent = shop.requests("/api/v2/goods/dynamicList").get(0).getRequestUrl();
            assertEquals("5", sent.queryParameter("goodsId"));
            // The first list request asks for page 1.
            assertEquals("1", sent.queryParameter("pageNum"));
            // however many rows come, the back control stays within reach
            Host.tap(dynamics, R.id.fanhui_goods);
            Host.waitFor(dynamics::isFinishing);
        }
    }

    @Test
    public void publishesTheTextWithTheUploadedPicture() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/upload/uploadQinuiCloud", "{\"status\":\"1\",\"message\":\"ok\",\"data\":\"http://img/p1.jpg\"}");
            shop.answer("/api/v2/goods/saveDynamic", "{\"status\":\"1\",\"message\":\"ok\"}");
            Activity release = Host.start(withGoods(ReleaseProductNews.class));

            Host.tap(release, R.id.tv_add);
            // Tapping tv_add must start a pick intent within two seconds, and that intent is kept
            // so the result can be delivered against it.
            Intent pick = Host.nextStarted(2000);
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // An 8×8 bitmap compressed to JPEG gives real image bytes for the picked photo.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            Uri photo = Uri.parse("content://media/external/images/media/1");
            // Registering the stream under the content URI lets the screen open the picked photo
            // through its content resolver.
            shadowOf(release.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(jpeg.toByteArray()));
            // receiveResult delivers RESULT_OK with the photo URI as if the picker had returned,
            // and it runs on the main thread.
            Host.onMain(() -> { shadowOf(release).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo)); return null; });
            // The wait ends once img_1 turns visible after the pick is handled.
            Host.waitFor(() -> release.findViewById(R.id.img_1).getVisibility() == View.VISIBLE);

            Host.onMain(() -> { ((EditText) release.findViewById(R.id.et_content)).setText("今天到货了"); return null; });
            Host.tap(release, R.id.bt_sure);
            Host.waitFor(release::isFinishing);
            // The body is URL-decoded before comparison so the text can be written plainly.
            // pictures must carry the URL from the upload answer's data.
            assertEquals("TokenID=t1&goodsId=5&content=今天到货了&pictures=http://img/p1.jpg",
                    URLDecoder.decode(shop.requests("/api/v2/goods/saveDynamic").get(0).getBody().readUtf8(), "UTF-8"));
            assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void anEmptyTextIsNotSent() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            Activity release = Host.start(withGoods(ReleaseProductNews.class));
            // Text of two spaces is expected to count as empty.
            Host.onMain(() -> { ((EditText) release.findViewById(R.id.et_content)).setText("  "); return null; });
            Host.tap(release, R.id.bt_sure);
            assertEquals("请输入动态内容", ShadowToast.getTextOfLatestToast());
            // The pause gives any stray request time to reach the stub before the test asserts
            // that none arrived, and no answer is stubbed for saveDynamic here.
            Thread.sleep(300);
            assertTrue(shop.requests("/api/v2/goods/saveDynamic").isEmpty());
            assertTrue(!release.isFinishing());
        }
    }
}
