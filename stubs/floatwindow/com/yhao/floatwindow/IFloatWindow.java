package com.yhao.floatwindow;

/**
 * Stand-in for FloatWindow's IFloatWindow: moves the shown window.
 */
public interface IFloatWindow {
    void updateX(int x);

    /** Sets y to ratio times the screen width (screenType 0) or height (screenType 1). */
    void updateY(int screenType, float ratio);
}
