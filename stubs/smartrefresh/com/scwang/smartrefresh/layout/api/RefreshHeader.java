/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a header shown when pulling down.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
