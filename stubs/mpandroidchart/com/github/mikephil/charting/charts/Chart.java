package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for MPAndroidChart's Chart / BarLineChartBase: the parts shared by the stand-in charts
 * (data, axes, legend and description holders, animation phases, borders and grid background).
 * Subclasses lay out the content area and draw the data in drawChart.
 */
public abstract class Chart<T> extends View {

    protected static final int LABEL_COLOR = 0xFF666666;
    private static final DecimalFormat PLAIN = new DecimalFormat("#.##");

    protected T mData;
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected boolean mTouchEnabled = true;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    private final Legend mLegend = new Legend();
    private boolean mDrawBorders;
    /**
     * This starts true, so the grey content background is drawn until it is turned off, whereas
     * MPAndroidChart's bar and line charts start with the grid background off.
     */
    private boolean mDrawGridBackground = true;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** The stand-in draws no description text. */
    public void setDescription(Description description) {
    }

    public void setDrawBorders(boolean drawBorders) {
        mDrawBorders = drawBorders;
        invalidate();
    }

    public void setDrawGridBackground(boolean drawGridBackground) {
        mDrawGridBackground = drawGridBackground;
        invalidate();
    }

    public void setTouchEnabled(boolean touchEnabled) {
        mTouchEnabled = touchEnabled;
    }

    /** Reveals the data along x over the given time. */
    public void animateX(int durationMillis) {
        animatePhase(durationMillis, true);
    }

    /** Reveals the data along x and grows the values over the given times. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        animatePhase(durationMillisX, true);
        animatePhase(durationMillisY, false);
    }

    private void animatePhase(int durationMillis, final boolean xPhase) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (xPhase) {
                    mPhaseX = (float) animation.getAnimatedValue();
                } else {
                    mPhaseY = (float) animation.getAnimatedValue();
                }
                invalidate();
            }
        });
        animator.start();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            mPaint.setColor(LABEL_COLOR);
            mPaint.setTextSize(dp(12));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        layoutContent(content);
        mPaint.setStyle(Paint.Style.FILL);
        if (mDrawGridBackground) {
            mPaint.setColor(0xFFF0F0F0);
            canvas.drawRect(content, mPaint);
        }
        drawChart(canvas, content);
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1));
            mPaint.setColor(Color.BLACK);
            canvas.drawRect(content, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
        }
    }

    /** Sets the area the data is drawn in (the view minus padding and axis labels). */
    protected abstract void layoutContent(RectF content);

    protected abstract void drawChart(Canvas canvas, RectF content);

    protected void drawLine(Canvas canvas, float x1, float y1, float x2, float y2, int color) {
        mPaint.setColor(color);
        mPaint.setStrokeWidth(dp(1));
        canvas.drawLine(x1, y1, x2, y2, mPaint);
    }

    /** Sets up mPaint for the axis' labels and returns the widest label among values. */
    protected float labelWidth(AxisBase axis, float[] values) {
        mPaint.setTextSize(dp(axis.getTextSize()));
        float width = 0;
        for (float value : values) {
            width = Math.max(width, mPaint.measureText(axis.getFormattedLabel(value)));
        }
        return width;
    }

    /** Label of an entry value: the data set's formatter, or the plain number without one. */
    protected String formatValue(IValueFormatter formatter, Entry entry, int dataSetIndex) {
        return formatter != null
                ? formatter.getFormattedValue(entry.getY(), entry, dataSetIndex, mViewPortHandler)
                : PLAIN.format(entry.getY());
    }
}
