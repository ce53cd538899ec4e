/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the classic header, a status text
 * (pull / release / refreshing / done) with a spinner while refreshing.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsHeader extends InternalClassics<ClassicsHeader> implements RefreshHeader {

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only a status line is shown, unlike the library's ClassicsHeader, which also shows an
        // arrow and a last-update-time line.
        showStatus("下拉可以刷新", false);
    }

    @Override
    public void onStateChanged(RefreshState newState) {
        switch (newState) {
            case PullDownToRefresh:
                showStatus("下拉可以刷新", false);
                break;
            case ReleaseToRefresh:
                showStatus("释放立即刷新", false);
                break;
            case Refreshing:
                showStatus("正在刷新...", true);
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(boolean success) {
        showStatus(success ? "刷新完成" : "刷新失败", false);
        return 500;
    }
}
