/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): what SmartRefreshLayout needs of
 * a header or footer view.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshInternal {

    /** The view the layout places above (header) or below (footer) its content. */
    View getView();

    /** colors[0] is the background, colors[1] (if given) the text colour. */
    void setPrimaryColors(int... colors);

    void onStateChanged(RefreshState newState);

    /** Shows the end of a refresh / load-more and returns how long (ms) it stays before closing. */
    int onFinish(boolean success);
}
