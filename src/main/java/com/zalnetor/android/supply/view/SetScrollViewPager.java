package com.zalnetor.android.supply.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be turned off while tabs or code still change pages.
 */
public class SetScrollViewPager extends ViewPager {

	private boolean isCanScroll= true;

	public SetScrollViewPager(Context context) {
		super(context);
	}
	public SetScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * False blocks both interception and touch handling, so swipes pass to children.
	 */
	public void setScanScroll(boolean isCanScroll){
		this.isCanScroll = isCanScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		//If MyViewPager scroll false return false, else return super.onInterceptTouchEvent(ev)
		return isCanScroll&&super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		//If MyViewPager scroll false return false, else return super.onTouchEvent(ev)
		return isCanScroll&&super.onTouchEvent(ev);
	}
}
