/*
 * Touch here only moves the marker to the entry nearest in x, and no highlight lines are drawn at
 * that point. MPAndroidChart's LineChart also zooms by pinch and drags by default, and it draws
 * highlight lines at the chosen point by default.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Stand-in for MPAndroidChart's LineChart: draws each data set as a polyline with dots and value
 * labels over x labels (optionally rotated) and left/right value axes with grid lines. The data is
 * plotted against the left axis. Touching the chart picks the entry nearest in x and shows the
 * marker there.
 */
public class LineChart extends Chart<LineData> {

    private MarkerView mMarker;
    private Entry mHighlightEntry;
    private Highlight mHighlight;
    private float mXMin;
    private float mXMax;
    private float mDataYMin;
    private float mDataYMax;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    @Override
    public void setData(LineData data) {
        mHighlightEntry = null;
        super.setData(data);
    }

    @Override
    protected void layoutContent(RectF content) {
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mDataYMin = Float.MAX_VALUE;
        mDataYMax = -Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                mXMin = Math.min(mXMin, e.getX());
                mXMax = Math.max(mXMax, e.getX());
                mDataYMin = Math.min(mDataYMin, e.getY());
                mDataYMax = Math.max(mDataYMax, e.getY());
            }
        }
        if (mXMin > mXMax) {
            mXMin = 0;
            mXMax = 0;
            mDataYMin = 0;
            mDataYMax = 1;
        }
        if (mXMin == mXMax) {
            mXMin -= 0.5f;
            mXMax += 0.5f;
        }
        float left = getPaddingLeft() + dp(8);
        float right = getWidth() - getPaddingRight() - dp(8);
        float bottom = getHeight() - getPaddingBottom() - dp(4);
        if (mAxisLeft.isEnabled()) {
            left += labelWidth(mAxisLeft, mAxisLeft.labelValues(min(mAxisLeft), max(mAxisLeft))) + dp(4);
        }
        if (mAxisRight.isEnabled()) {
            right -= labelWidth(mAxisRight, mAxisRight.labelValues(min(mAxisRight), max(mAxisRight))) + dp(4);
        }
        if (mXAxis.isEnabled()) {
            float width = labelWidth(mXAxis, mXAxis.labelValues(mXMin, mXMax));
            double angle = Math.toRadians(mXAxis.getLabelRotationAngle());
            bottom -= width * Math.abs(Math.sin(angle)) + mPaint.getTextSize() * Math.abs(Math.cos(angle)) + dp(4);
        }
        content.set(left, getPaddingTop() + dp(8), right, bottom);
    }

    private float min(YAxis axis) {
        return axis.getAxisMinimum(mDataYMin);
    }

    /**
     * The maximum, like the minimum, comes straight from the data or a fixed value with no added
     * space, unlike MPAndroidChart's YAxis, which pads the top and bottom by 10 percent of the
     * range by default.
     */
    private float max(YAxis axis) {
        float max = axis.getAxisMaximum(mDataYMax);
        return max > min(axis) ? max : min(axis) + 1;
    }

    private float mapX(float x, RectF content) {
        return content.left + (x - mXMin) / (mXMax - mXMin) * content.width();
    }

    private float mapY(float y, YAxis axis, RectF content) {
        return content.bottom - (y - min(axis)) / (max(axis) - min(axis)) * content.height();
    }

    @Override
    protected void drawChart(Canvas canvas, RectF content) {
        mPaint.setStyle(Paint.Style.FILL);
        if (mXAxis.isEnabled()) {
            mPaint.setTextSize(dp(mXAxis.getTextSize()));
            float angle = mXAxis.getLabelRotationAngle();
            for (float x : mXAxis.labelValues(mXMin, mXMax)) {
                float px = mapX(x, content);
                if (mXAxis.isDrawGridLinesEnabled()) {
                    drawLine(canvas, px, content.top, px, content.bottom, mXAxis.getGridColor());
                }
                mPaint.setColor(LABEL_COLOR);
                mPaint.setTextAlign(angle < 0 ? Paint.Align.RIGHT : angle > 0 ? Paint.Align.LEFT : Paint.Align.CENTER);
                canvas.save();
                // Labels always go under the plot area, whereas MPAndroidChart's XAxis defaults to
                // the top and follows setPosition.
                canvas.translate(px, content.bottom + dp(4));
                canvas.rotate(angle);
                canvas.drawText(mXAxis.getFormattedLabel(x), 0,
                        angle == 0 ? mPaint.getTextSize() : mPaint.getTextSize() / 2, mPaint);
                canvas.restore();
            }
            drawLine(canvas, content.left, content.bottom, content.right, content.bottom, mXAxis.getAxisLineColor());
        }
        drawYAxis(canvas, content, mAxisLeft, content.left, Paint.Align.RIGHT, -dp(4));
        drawYAxis(canvas, content, mAxisRight, content.right, Paint.Align.LEFT, dp(4));

        for (int s = 0; s < mData.getDataSets().size(); s++) {
            LineDataSet set = mData.getDataSets().get(s);
            int shown = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            Path path = new Path();
            for (int i = 0; i < shown; i++) {
                Entry e = set.getEntryForIndex(i);
                float px = mapX(e.getX(), content);
                float py = mapY(e.getY() * mPhaseY, mAxisLeft, content);
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1));
            mPaint.setColor(set.getColor());
            canvas.drawPath(path, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(dp(set.getValueTextSize()));
            for (int i = 0; i < shown; i++) {
                Entry e = set.getEntryForIndex(i);
                float px = mapX(e.getX(), content);
                float py = mapY(e.getY() * mPhaseY, mAxisLeft, content);
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(px, py, dp(4), mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(px, py, dp(2), mPaint);
                }
                if (set.isDrawValuesEnabled()) {
                    mPaint.setColor(set.getValueTextColor());
                    canvas.drawText(formatValue(set.getValueFormatter(), e, s), px, py - dp(6), mPaint);
                }
            }
        }

        if (mMarker != null && mHighlightEntry != null) {
            mMarker.refreshContent(mHighlightEntry, mHighlight);
            MPPointF offset = mMarker.getOffset();
            float left = mapX(mHighlightEntry.getX(), content) + offset.x;
            float top = mapY(mHighlightEntry.getY(), mAxisLeft, content) + offset.y;
            canvas.save();
            canvas.translate(Math.max(0, Math.min(left, getWidth() - mMarker.getWidth())),
                    Math.max(0, Math.min(top, getHeight() - mMarker.getHeight())));
            mMarker.draw(canvas);
            canvas.restore();
        }
    }

    private void drawYAxis(Canvas canvas, RectF content, YAxis axis, float x, Paint.Align align, float dx) {
        if (!axis.isEnabled()) {
            return;
        }
        mPaint.setTextSize(dp(axis.getTextSize()));
        mPaint.setTextAlign(align);
        for (float y : axis.labelValues(min(axis), max(axis))) {
            float py = mapY(y, axis, content);
            if (axis.isDrawGridLinesEnabled()) {
                drawLine(canvas, content.left, py, content.right, py, axis.getGridColor());
            }
            mPaint.setColor(LABEL_COLOR);
            canvas.drawText(axis.getFormattedLabel(y), x + dx, py + mPaint.getTextSize() / 3, mPaint);
        }
        drawLine(canvas, x, content.top, x, content.bottom, axis.getAxisLineColor());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        int action = event.getActionMasked();
        // Every event is consumed, and the highlight stays after the finger lifts. Tapping the
        // highlighted entry again leaves it highlighted, whereas MPAndroidChart clears the
        // highlight when the same value is tapped a second time.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
            RectF content = mViewPortHandler.getContentRect();
            float best = Float.MAX_VALUE;
            for (int s = 0; s < mData.getDataSets().size(); s++) {
                LineDataSet set = mData.getDataSets().get(s);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    float distance = Math.abs(mapX(e.getX(), content) - event.getX());
                    if (distance < best) {
                        best = distance;
                        mHighlightEntry = e;
                        mHighlight = new Highlight(e.getX(), e.getY(), s);
                    }
                }
            }
            invalidate();
        }
        return true;
    }
}
