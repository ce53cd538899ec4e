/*
 * A text view the user can drag inside its parent while it stays fully within the parent's bounds.
 * onTouchEvent records the raw touch point on down. On each move it shifts the view by the
 * finger's delta by calling layout directly. On up it writes the final position into
 * RelativeLayout margins so the position survives the next layout pass. The view must sit in a
 * RelativeLayout, because its layout params are cast to that type on every event.
 */
package com.zalnetor.android.supply;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

public class MyDragView extends AppCompatTextView {
    /**
     * Fetched again on every touch event but used only on ACTION_UP.
     */
    RelativeLayout.LayoutParams params;


    public MyDragView(Context context) {
        super(context);
    }

    public MyDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyDragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    private final String TAG = "MyDragTextView";
    /**
     * Raw screen coordinates of the previous event, so each move applies only the delta since the
     * last one.
     */
    private int mLastX, mLastY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //当前控件的父容器，取得父容器大小，这里注意强转
        ViewGroup parent = (ViewGroup) this.getParent();
        int parentWidth = parent.getWidth();
        int parentHeight = parent.getHeight();

        // Raw coordinates are used because the view itself moves, which would shift view-relative
        // coordinates under the finger.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        params = (RelativeLayout.LayoutParams) this.getLayoutParams();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录触摸点坐标
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // 计算偏移量
                int offsetX = x - mLastX;
                int offsetY = y - mLastY;
                int left = this.getLeft() + offsetX;
                int top = this.getTop() + offsetY;
                int right = this.getRight() + offsetX;
                int bottom = this.getBottom() + offsetY;
                //left < 0
                if (left < 0) {
                    left = 0;
                    right = left + this.getWidth();
                }
                //right > parentWidth
                if (right > parentWidth) {
                    right = parentWidth;
                    left = right - this.getWidth();
                }
                //top< 0
                if (top < 0) {
                    top = 0;
                    bottom = top + this.getHeight();
                }
                //bottom > parentHeight
                if (bottom > parentHeight) {
                    bottom = parentHeight;
                    top = bottom - this.getHeight();
                }

                // layout alone keeps the new position only until the parent lays out again, which
                // is why ACTION_UP stores it as margins.
                layout(left, top, right, bottom);
                mLastX = x;
                mLastY = y;

                break;
            case MotionEvent.ACTION_UP:
                // Right and bottom margins are the gaps to the parent's edges; a parent width of
                // 500, a left of 120 and a width of 100 give a right margin of 280.
                params.setMargins(this.getLeft(), this.getTop(), parentWidth - (this.getLeft() + this.getWidth()), parentHeight - (this.getTop() + this.getHeight()));
                this.setLayoutParams(params);
                break;
        }
        // Consuming every event, DOWN included, is what keeps MOVE and UP coming to this view.
        return true;
    }
}
