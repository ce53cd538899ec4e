/*
 * A horizontal scroll view that reports each change of scroll position to one optional listener,
 * after its own scroll handling has run. The listener receives the view itself, so one listener
 * can serve several of these views.
 */
package com.zalnetor.android.lsiView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class IndexListHorizontalScrollView extends HorizontalScrollView {

    public IndexListHorizontalScrollView(Context context) {
        super(context);
    }

    public IndexListHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexListHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface ScrollViewListener {
        void onScrollChanged(IndexListHorizontalScrollView scrollView,
                             int x, int y, int oldx, int oldy);
    }

    /**
     * Null means scrolls are not reported, and setting null again stops reporting.
     */
    private ScrollViewListener scrollViewListener = null;

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The superclass runs first, so the listener sees the view already at its new offset.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
