/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the shared part of ClassicsHeader
 * and ClassicsFooter, a row of a small progress spinner (shown while busy) and a status text.
 */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshInternal;

public abstract class InternalClassics<T extends InternalClassics<T>> extends LinearLayout implements RefreshInternal {

    protected final ProgressBar mProgressView;
    protected final TextView mTitleText;

    public InternalClassics(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int drawableSize = dp(20);
        // The row holds only a progress spinner and a text, unlike the library's classics views,
        // which also show an arrow while pulling.
        mProgressView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressView.setVisibility(GONE);
        LayoutParams progressParams = new LayoutParams(drawableSize, drawableSize);
        progressParams.rightMargin = dp(10);
        addView(mProgressView, progressParams);
        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleText.setTextColor(0xff666666);
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Size of the progress spinner in dp. */
    @SuppressWarnings("unchecked")
    public T setDrawableSize(float sizeDp) {
        LayoutParams params = (LayoutParams) mProgressView.getLayoutParams();
        params.width = params.height = dp(sizeDp);
        mProgressView.setLayoutParams(params);
        return (T) this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            mTitleText.setTextColor(colors[1]);
            mProgressView.setIndeterminateTintList(ColorStateList.valueOf(colors[1]));
        }
    }

    protected void showStatus(String text, boolean busy) {
        mTitleText.setText(text);
        mProgressView.setVisibility(busy ? VISIBLE : GONE);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
