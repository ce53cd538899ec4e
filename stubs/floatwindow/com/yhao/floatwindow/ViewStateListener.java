package com.yhao.floatwindow;

/**
 * Stand-in for FloatWindow's ViewStateListener: the callbacks a float window reports.
 */
public interface ViewStateListener {
    void onPositionUpdate(int x, int y);

    void onShow();

    void onHide();

    void onDismiss();

    void onMoveAnimStart();

    void onMoveAnimEnd();

    void onBackToDesktop();
}
