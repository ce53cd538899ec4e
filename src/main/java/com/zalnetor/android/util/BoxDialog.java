/*
 * Shows a caller-supplied view as a borderless dialog. The window background is made transparent,
 * its padding removed, and its gravity and width set from LocationView: BOTTOM gives full width,
 * and any other value, null included, centres the dialog at content width.
 */
package com.zalnetor.android.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 以调用方给出的 View 为内容的对话框：无标题、透明背景，显示在屏幕中间或底部。
 * 底部显示时占满屏幕宽度。
 */
public class BoxDialog extends Dialog {

    /** 对话框在屏幕上的位置 */
    public enum LocationView {
        CENTER, BOTTOM
    }

    public BoxDialog(Context context, View view, LocationView location) {
        super(context);
        // Must come before setContentView, because the window rejects feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Clearing the decor padding lets MATCH_PARENT reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        if (location == LocationView.BOTTOM) {
            window.setGravity(Gravity.BOTTOM);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            window.setGravity(Gravity.CENTER);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
