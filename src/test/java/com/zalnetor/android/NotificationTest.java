package com.zalnetor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The notification job: Data.showNotification shows the message, and tapping it opens MainActivity on its home tab, under its privacy dialog with
 * the policy text, whose 同意 closes it (不同意 ends the app, so it is only checked to be in reach); a recreated MainActivity shows its home tab again. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Test
    public void theNotificationShowsTheMessageAndOpensTheHomeTab() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Host.onMain(() -> {
            Data.showNotification(app, "您有新的订单消息", "订单已发货", new Intent());
            return null;
        });
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("订单已发货", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("您有新的订单消息", shown.tickerText.toString());

        Intent opened = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        Activity main = Host.start(opened);
        String screen = Host.screen(main);
        assertTrue(screen, screen.startsWith("MainActivity [") && screen.contains("wefewfew") && screen.contains("隐私政策授权提示")
                && screen.contains("1、为提供服务收集使用的个人信息"));

        Dialog privacy = ShadowDialog.getLatestDialog();
        ArrayList<View> disagree = new ArrayList<>();
        Host.onMain(() -> { privacy.getWindow().getDecorView().findViewsWithText(disagree, "不同意", View.FIND_VIEWS_WITH_TEXT); return null; });
        assertTrue("不同意 is out of a user's reach", Host.scrollIntoSight(disagree.get(0)));
        Host.tap(main, "同意");
        assertFalse(Host.onMain(privacy::isShowing));
        assertTrue(app.getSharedPreferences("file", 0).getBoolean("AGREE", false));
    }

    /** MainActivity's home tab shows its page again after the screen is recreated, as on a rotation. */
    @Test
    public void theHomeTabShowsItsPageAgainAfterTheScreenIsRecreated() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        ActivityController<MainActivity> controller = Host.onMain(() -> Robolectric.buildActivity(MainActivity.class, intent).setup());
        Activity main = Host.onMain(() -> controller.recreate().get());
        assertTrue(Host.screen(main).contains("wefewfew"));
    }
}
