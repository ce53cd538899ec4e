/*
 * Lets an activity's content draw under the status bar, either over the system's translucent scrim
 * or with a fully transparent bar. Both modes add the same layout flags to the decor view.
 */
package com.zalnetor.android.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏：页面内容延伸到状态栏下面
 */
public class StatusBarCompat {

    /**
     * 内容延伸到状态栏下，状态栏保留系统的半透明底色
     */
    public static void translucentStatusBar(Activity activity) {
        translucentStatusBar(activity, false);
    }

    /**
     * 内容延伸到状态栏下。hideStatusBarBackground 为 true 时状态栏完全透明，
     * 为 false 时保留系统的半透明底色。
     */
    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        Window window = activity.getWindow();
        if (hideStatusBarBackground) {
            // setStatusBarColor only shows with the system-bar-background flag and without the
            // translucent flag.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        View decorView = window.getDecorView();
        // ORing into the current value keeps flags set earlier.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
