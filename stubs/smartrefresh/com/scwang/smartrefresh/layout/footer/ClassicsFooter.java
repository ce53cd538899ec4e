/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the classic footer, a status text
 * (pull / release / loading / done) with a spinner while loading.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

/**
 * Sets the footer's status text for pull, release and loading, with the spinner only while
 * loading; onFinish shows done or failed and always returns 500.
 */
public class ClassicsFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        showStatus("上拉加载更多", false);
    }

    @Override
    public void onStateChanged(RefreshState newState) {
        switch (newState) {
            case PullUpToLoad:
                showStatus("上拉加载更多", false);
                break;
            case ReleaseToLoad:
                showStatus("释放立即加载", false);
                break;
            case Loading:
                showStatus("正在加载...", true);
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(boolean success) {
        showStatus(success ? "加载完成" : "加载失败", false);
        return 500;
    }
}
