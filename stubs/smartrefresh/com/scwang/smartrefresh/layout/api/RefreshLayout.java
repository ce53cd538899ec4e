/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the interface of the refresh
 * layout that callers and listeners work with; SmartRefreshLayout implements it.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    /** Colour resources for header and footer: background first, then text. */
    RefreshLayout setPrimaryColorsId(int... primaryColorId);

    /** Header height in dp. */
    RefreshLayout setHeaderHeight(float heightDp);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Whether the content moves down with the header while pulling down (true) or stays put. */
    RefreshLayout setEnableHeaderTranslationContent(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore(boolean success);

    /** Starts a refresh after the delay, as if the user had pulled; false if one cannot start now. */
    boolean autoRefresh(int delayed);
}
