/*
 * Bars and axis labels are placed against a value range that is the bare extent of the data,
 * unlike MPAndroidChart, whose YAxis by default adds 10 percent of the range as space above and
 * below the data.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Stand-in for MPAndroidChart's HorizontalBarChart: bars run from 0 to the right, x runs upward
 * with its labels on the left; the left axis (labels on top) sets the value range, the right axis
 * (labels at the bottom) only adds its labels. Bars of several data sets at one x are drawn over
 * each other in data set order, then their value labels at the bar ends.
 */
public class HorizontalBarChart extends Chart<BarData> {

    private boolean mDrawBarShadow;
    private float mXMin;
    private float mXMax;
    private float mDataYMin;
    private float mDataYMax;

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether a grey band is drawn behind each bar across the whole value range. */
    public void setDrawBarShadow(boolean drawBarShadow) {
        mDrawBarShadow = drawBarShadow;
        invalidate();
    }

    /** The stand-in does not highlight bars, so there is nothing to switch. */
    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    @Override
    protected void layoutContent(RectF content) {
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mDataYMin = 0;
        mDataYMax = 0;
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                mXMin = Math.min(mXMin, e.getX());
                mXMax = Math.max(mXMax, e.getX());
                mDataYMin = Math.min(mDataYMin, e.getY());
                mDataYMax = Math.max(mDataYMax, e.getY());
            }
        }
        if (mXMin > mXMax) {
            mXMin = 0;
            mXMax = 0;
        }
        mXMin -= 0.5f;
        mXMax += 0.5f;
        float left = getPaddingLeft() + dp(8);
        float top = getPaddingTop() + dp(8);
        float bottom = getHeight() - getPaddingBottom() - dp(8);
        if (mXAxis.isEnabled()) {
            left += labelWidth(mXAxis, mXAxis.labelValues(mXMin + 0.5f, mXMax - 0.5f)) + dp(4);
        }
        if (mAxisLeft.isEnabled()) {
            top += dp(mAxisLeft.getTextSize()) + dp(4);
        }
        if (mAxisRight.isEnabled()) {
            bottom -= dp(mAxisRight.getTextSize()) + dp(4);
        }
        content.set(left, top, getWidth() - getPaddingRight() - dp(8), bottom);
    }

    private float min(YAxis axis) {
        return axis.getAxisMinimum(mDataYMin);
    }

    private float max(YAxis axis) {
        float max = axis.getAxisMaximum(mDataYMax);
        return max > min(axis) ? max : min(axis) + 1;
    }

    private float mapX(float x, RectF content) {
        return content.bottom - (x - mXMin) / (mXMax - mXMin) * content.height();
    }

    private float mapValue(float value, YAxis axis, RectF content) {
        return content.left + (value - min(axis)) / (max(axis) - min(axis)) * content.width();
    }

    @Override
    protected void drawChart(Canvas canvas, RectF content) {
        drawValueAxis(canvas, content, mAxisLeft, content.top - dp(4));
        drawValueAxis(canvas, content, mAxisRight, content.bottom + dp(4) + dp(mAxisRight.getTextSize()));
        mPaint.setStyle(Paint.Style.FILL);
        if (mXAxis.isEnabled()) {
            mPaint.setTextSize(dp(mXAxis.getTextSize()));
            mPaint.setTextAlign(Paint.Align.RIGHT);
            for (float x : mXAxis.labelValues(mXMin + 0.5f, mXMax - 0.5f)) {
                float py = mapX(x, content);
                if (mXAxis.isDrawGridLinesEnabled()) {
                    drawLine(canvas, content.left, py, content.right, py, mXAxis.getGridColor());
                }
                mPaint.setColor(LABEL_COLOR);
                canvas.drawText(mXAxis.getFormattedLabel(x), content.left - dp(4), py + mPaint.getTextSize() / 3, mPaint);
            }
            drawLine(canvas, content.left, content.top, content.left, content.bottom, mXAxis.getAxisLineColor());
        }

        float halfBar = mData.getBarWidth() / 2;
        float base = mapValue(Math.max(min(mAxisLeft), Math.min(max(mAxisLeft), 0)), mAxisLeft, content);
        for (IBarDataSet set : mData.getDataSets()) {
            int shown = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            for (int i = 0; i < shown; i++) {
                BarEntry e = set.getEntryForIndex(i);
                float top = mapX(e.getX() + halfBar, content);
                float bottom = mapX(e.getX() - halfBar, content);
                if (mDrawBarShadow) {
                    // The shadow colour is fixed here, whereas MPAndroidChart takes it from each
                    // data set's bar shadow colour.
                    mPaint.setColor(0xFFD7D7D7);
                    canvas.drawRect(content.left, top, content.right, bottom, mPaint);
                }
                float end = mapValue(e.getY() * mPhaseY, mAxisLeft, content);
                mPaint.setColor(set.getColor());
                canvas.drawRect(Math.min(base, end), top, Math.max(base, end), bottom, mPaint);
            }
        }
        for (int s = 0; s < mData.getDataSets().size(); s++) {
            IBarDataSet set = mData.getDataSets().get(s);
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            mPaint.setTextSize(dp(set.getValueTextSize()));
            mPaint.setColor(set.getValueTextColor());
            int shown = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            for (int i = 0; i < shown; i++) {
                BarEntry e = set.getEntryForIndex(i);
                float end = mapValue(e.getY() * mPhaseY, mAxisLeft, content);
                boolean negative = e.getY() < 0;
                mPaint.setTextAlign(negative ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText(formatValue(set.getValueFormatter(), e, s), end + (negative ? -dp(4) : dp(4)),
                        mapX(e.getX(), content) + mPaint.getTextSize() / 3, mPaint);
            }
        }
    }

    private void drawValueAxis(Canvas canvas, RectF content, YAxis axis, float baseline) {
        if (!axis.isEnabled()) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(dp(axis.getTextSize()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (float value : axis.labelValues(min(axis), max(axis))) {
            float px = mapValue(value, axis, content);
            if (axis.isDrawGridLinesEnabled()) {
                drawLine(canvas, px, content.top, px, content.bottom, axis.getGridColor());
            }
            mPaint.setColor(LABEL_COLOR);
            canvas.drawText(axis.getFormattedLabel(value), px, baseline, mPaint);
        }
    }
}
