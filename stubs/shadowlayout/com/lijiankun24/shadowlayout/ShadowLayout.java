/*
 * Shadows each visible child with fixed density-scaled values; unlike the library, it ignores XML
 * shadow colour, radius and offset attributes.
 */
package com.lijiankun24.shadowlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import android.widget.FrameLayout;

/**
 * Stand-in for ShadowLayout: a FrameLayout that draws a soft grey shadow around each child, in the
 * room the layout's own padding leaves.
 */
public class ShadowLayout extends FrameLayout {

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setShadowLayer(4 * density, 0, density, 0x33000000);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), shadowPaint);
            }
        }
        super.dispatchDraw(canvas);
    }
}
