/*
 * Converts pixel sizes to dp or sp by dividing by the display's density or its scaled density.
 */
package com.zalnetor.android.util;

import android.content.Context;

/**
 * 像素与 dp、sp 的换算
 */
public class ConvertUtils {

    /**
     * px 转 dp，四舍五入
     */
    public static int px2dp(Context context, float pxValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results. For example, 100 px at density 3.0
        // gives 33.83, which becomes 33.
        return (int) (pxValue / density + 0.5f);
    }

    /**
     * px 转 sp，四舍五入
     */
    public static int px2sp(Context context, float pxValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scaledDensity + 0.5f);
    }
}
