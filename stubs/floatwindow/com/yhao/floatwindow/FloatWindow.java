package com.yhao.floatwindow;

/**
 * Stand-in for FloatWindow: get() returns the float window that was built, and the app builds
 * none, so it finds none.
 */
public final class FloatWindow {

    private static IFloatWindow current;

    public static IFloatWindow get() {
        return current;
    }
}
