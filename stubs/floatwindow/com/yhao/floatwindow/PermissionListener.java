package com.yhao.floatwindow;

/**
 * Stand-in for FloatWindow's PermissionListener: whether the overlay permission was there when the
 * window was built.
 */
public interface PermissionListener {
    void onSuccess();

    void onFail();
}
