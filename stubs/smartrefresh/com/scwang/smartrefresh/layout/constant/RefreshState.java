/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the states SmartRefreshLayout
 * passes through while the user pulls and while a refresh or load-more runs.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    PullUpToLoad,
    ReleaseToLoad,
    Loading,
    LoadFinish
}
