/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): builds the footer of every
 * SmartRefreshLayout that has none of its own (set through SmartRefreshLayout.setDefaultRefreshFooterCreator).
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
