/*
 * Gives the status bar a solid colour taken from a resource id and switches its icons between dark
 * and light.
 */
package com.zalnetor.android.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * 状态栏颜色与文字颜色
 */
public class StatusBarUtil1 {

    /**
     * @param dark    true 时状态栏文字及图标为深色（浅色背景用），false 时为浅色
     * @param colorId 状态栏背景颜色的资源 id
     */
    public static void setStatusBarMode(Activity activity, boolean dark, int colorId) {
        Window window = activity.getWindow();
        // The translucent flag must be cleared and the background flag added, or setStatusBarColor
        // has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorId));
        View decorView = window.getDecorView();
        int vis = decorView.getSystemUiVisibility();
        if (dark) {
            // Only the light-status-bar bit is set or cleared, so other system UI flags on the
            // decor view stay as they were.
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(vis);
    }
}
