package com.awen.photo;

import android.content.Context;

/**
 * Stand-in for the awen photo picker's FrescoImageLoader. The stand-in picker and viewer load
 * their images with Glide, which sets itself up on first use, so there is nothing to initialise.
 */
public final class FrescoImageLoader {

    private FrescoImageLoader() {
    }

    public static void init(Context context) {
    }
}
