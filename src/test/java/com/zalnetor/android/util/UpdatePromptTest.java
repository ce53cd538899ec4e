/*
 * Starts IndexActivity with a scripted queryNewestV2 answer that offers versionCode 2, and expects
 * the upgrade dialog with the update text and a cancel button. It then confirms and checks that
 * the apk URL was requested exactly once. No answer is scripted for the apk path, and the download
 * is expected to end with the "下载失败！" toast and no progress text left on screen.
 */
package com.zalnetor.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.zalnetor.android.Host;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The version check job: the home screen asks for the newest version, prompts for a newer one, and its update fetches the apk. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {

    @Test
    public void aNewerVersionIsPromptedAndUpdatingFetchesItsApk() throws Exception {
        // External storage is marked as mounted before the activity starts, so the confirm tap
        // below runs with storage reported as available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try (ShopServer shop = ShopServer.start()) {
            // apkUrl is built from the shop.server system property, so the download goes to the
            // same stub and is recorded under /apk/nmg.apk.
            shop.answer("/api/v2/appupload/queryNewestV2", "{\"status\":\"1\",\"data\":{\"versionCode\":2,\"versionName\":\"2.0\","
                    + "\"updateDesc\":\"修复下单问题\",\"isForcedUpdate\":0,\"apkUrl\":\"" + System.getProperty("shop.server") + "/apk/nmg.apk\"}}");
            Activity index = Host.start(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
            Host.waitFor(() -> Host.screen(index).contains("版本升级"));
            String screen = Host.screen(index);
            assertTrue(screen, screen.contains("发现新版本,请及时更新!\n\n修复下单问题") && screen.contains("取消"));

            // The dialog's confirm button is found by its text "确定".
            Host.tap(index, "确定");
            Host.waitFor(() -> "下载失败！".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(Host.screen(index), Host.screen(index).contains("正在下载更新"));
            assertEquals(1, shop.requests("/apk/nmg.apk").size());
        }
    }
}
