/*
 * A WebView subclass whose three constructors all pass the context through getFixedContext. On API
 * 21 and 22 only, that method swaps in a context built from an empty Configuration; on other
 * versions it returns the caller's context unchanged.
 */
package com.zalnetor.android.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可在布局中使用的 WebView。Android 5.0/5.1 上 WebView 用 Activity 的 Context 创建时会因为
 * 资源找不到而崩溃，这两个版本改用一份新的配置 Context 创建；其它版本与 WebView 相同。
 */
public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    /**
     * Static because it runs inside the super call, before the instance exists.
     */
    private static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }
}
