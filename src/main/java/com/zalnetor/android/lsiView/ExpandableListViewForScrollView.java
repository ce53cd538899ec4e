/*
 * Lets an expandable list measure to the full height of all its rows, so it can sit inside a
 * scrolling parent without scrolling on its own. The height spec is always replaced with AT_MOST
 * and a size of Integer.MAX_VALUE >> 2. The shift is needed because a MeasureSpec keeps its mode
 * in the top two bits, so the size has to fit in the remaining bits.
 */
package com.zalnetor.android.lsiView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class ExpandableListViewForScrollView extends ExpandableListView{

    public ExpandableListViewForScrollView(Context context) {
        super(context);
    }

    public ExpandableListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableListViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	/*
	 * 重新计算ExpandableListView的宽高
	 */
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // The width spec from the parent is passed through unchanged, and only the height limit is
        // lifted.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
