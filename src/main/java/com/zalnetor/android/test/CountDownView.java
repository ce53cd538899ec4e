package com.zalnetor.android.test;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Countdown shown as hour : minute : second cells toward an end time. Whole days are not part of
 * the cells; getmDay gives them for the caller to show. The setters return the view so they can
 * be chained: style, initEndTime, calcTime, startRun, then setCountDownEndListener. Once running,
 * the cells are recalculated every second until the end time is reached, when the listener is
 * told once.
 */
public class CountDownView extends LinearLayout {

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private final TextView tvHour;
    private final TextView tvMinute;
    private final TextView tvSecond;
    private final TextView tvColon1;
    private final TextView tvColon2;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** End time in epoch milliseconds. */
    private long endTime;
    private long mDay;
    private CountDownEndListener countDownEndListener;

    public interface CountDownEndListener {
        void onCountDownEnd();
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            calcTime();
            if (endTime - System.currentTimeMillis() <= 0) {
                if (countDownEndListener != null) {
                    countDownEndListener.onCountDownEnd();
                }
            } else {
                handler.postDelayed(this, SECOND);
            }
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tvHour = newTimeView(context);
        tvColon1 = newColonView(context);
        tvMinute = newTimeView(context);
        tvColon2 = newColonView(context);
        tvSecond = newTimeView(context);
        addView(tvHour);
        addView(tvColon1);
        addView(tvMinute);
        addView(tvColon2);
        addView(tvSecond);
    }

    private TextView newTimeView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        int pad = Math.round(2 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(pad, 0, pad, 0);
        textView.setText("00");
        return textView;
    }

    private TextView newColonView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        int pad = Math.round(2 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(pad, 0, pad, 0);
        textView.setText(":");
        return textView;
    }

    /** Background of the three time cells. */
    public CountDownView setTimeBackGroundResource(int resId) {
        tvHour.setBackgroundResource(resId);
        tvMinute.setBackgroundResource(resId);
        tvSecond.setBackgroundResource(resId);
        return this;
    }

    /** Colour of the colons, as "#rrggbb" or "#aarrggbb". */
    public CountDownView setColonTextColor(String color) {
        tvColon1.setTextColor(Color.parseColor(color));
        tvColon2.setTextColor(Color.parseColor(color));
        return this;
    }

    /** Colour of the time digits, as "#rrggbb" or "#aarrggbb". */
    public CountDownView setTimeTextColor(String color) {
        tvHour.setTextColor(Color.parseColor(color));
        tvMinute.setTextColor(Color.parseColor(color));
        tvSecond.setTextColor(Color.parseColor(color));
        return this;
    }

    /** Colon text size in sp. */
    public CountDownView setColonTextSize(float size) {
        tvColon1.setTextSize(size);
        tvColon2.setTextSize(size);
        return this;
    }

    /** Digit text size in sp. */
    public CountDownView setTimeTextSize(float size) {
        tvHour.setTextSize(size);
        tvMinute.setTextSize(size);
        tvSecond.setTextSize(size);
        return this;
    }

    /**
     * Sets the end time from text in yyyy-MM-dd HH:mm:ss form. Text that does not parse leaves
     * the end time unchanged.
     */
    public CountDownView initEndTime(String endTime) {
        try {
            this.endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(endTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Splits the time left into days, hours, minutes and seconds and shows the last three. A
     * passed end time shows 00:00:00 and zero days.
     */
    public CountDownView calcTime() {
        long left = Math.max(0, endTime - System.currentTimeMillis());
        mDay = left / DAY;
        long hour = left % DAY / HOUR;
        long minute = left % HOUR / MINUTE;
        long second = left % MINUTE / SECOND;
        tvHour.setText(twoDigits(hour));
        tvMinute.setText(twoDigits(minute));
        tvSecond.setText(twoDigits(second));
        return this;
    }

    private static String twoDigits(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /** Starts the once-a-second update; a running countdown is restarted. */
    public CountDownView startRun() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, SECOND);
        return this;
    }

    public CountDownView setCountDownEndListener(CountDownEndListener listener) {
        this.countDownEndListener = listener;
        return this;
    }

    public CountDownView setTvHourText(String text) {
        tvHour.setText(text);
        return this;
    }

    public CountDownView setTvMinuteText(String text) {
        tvMinute.setText(text);
        return this;
    }

    /** Whole days left, as of the last calcTime. */
    public long getmDay() {
        return mDay;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The ticking stops with the screen, so a closed page is not kept alive by the handler.
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
