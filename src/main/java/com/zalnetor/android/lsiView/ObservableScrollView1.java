/*
 * Scroll view that reports each scroll offset change to one listener, the same way as
 * ObservableScrollView. Its listener interface names ObservableScrollView1, so a listener written
 * for one of the two classes cannot be set on the other.
 */
package com.zalnetor.android.lsiView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scroll view that passes every scroll change on to an optional listener.
 */
public class ObservableScrollView1 extends ScrollView {

    public ObservableScrollView1(Context context) {
        super(context);
    }

    public ObservableScrollView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnScollChangedListener {
        void onScrollChanged(ObservableScrollView1 scrollView, int x, int y, int oldx, int oldy);
    }

    /**
     * Holds only the latest listener set; null means no one is told.
     */
    private OnScollChangedListener onScollChangedListener = null;

    public void setOnScollChangedListener(OnScollChangedListener onScollChangedListener) {
        this.onScollChangedListener = onScollChangedListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The superclass handles the change before the listener gets the new and old offsets.
        super.onScrollChanged(x, y, oldx, oldy);
        if (onScollChangedListener != null) {
            onScollChangedListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
