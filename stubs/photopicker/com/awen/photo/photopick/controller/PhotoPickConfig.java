package com.awen.photo.photopick.controller;

import android.app.Activity;

import com.awen.photo.photopick.bean.PhotoResultBean;
import com.awen.photo.photopick.ui.PhotoPickActivity;

/**
 * Stand-in for the awen photo picker's PhotoPickConfig: its Builder opens PhotoPickActivity (a
 * grid of the images in MediaStore) and hands the picked file paths to OnPhotoResultCallback.
 */
public class PhotoPickConfig {

    /** Pick up to maxPickSize images; the only mode this stand-in has. */
    public static final int MODE_MULTIP_PICK = 2;

    private PhotoPickConfig(Builder builder) {
        PhotoPickActivity.start(builder.activity, builder.maxPickSize, builder.spanCount, builder.callback);
    }

    public static class Builder {

        public interface OnPhotoResultCallback {
            void onResult(PhotoResultBean result);
        }

        private final Activity activity;
        private int maxPickSize = 9;
        private int spanCount = 3;
        private OnPhotoResultCallback callback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** Multi-pick is the only mode here, so the mode needs no storing. */
        public Builder pickMode(int mode) {
            return this;
        }

        public Builder maxPickSize(int maxPickSize) {
            this.maxPickSize = maxPickSize;
            return this;
        }

        /** Number of grid columns. */
        public Builder spanCount(int spanCount) {
            this.spanCount = spanCount;
            return this;
        }

        /** The stand-in grid has no camera cell (every caller passes false). */
        public Builder showCamera(boolean showCamera) {
            return this;
        }

        /** The stand-in always returns the original files (every caller passes true). */
        public Builder setOriginalPicture(boolean originalPicture) {
            return this;
        }

        public Builder setOnPhotoResultCallback(OnPhotoResultCallback callback) {
            this.callback = callback;
            return this;
        }

        /** Opens the picker. */
        public PhotoPickConfig build() {
            return new PhotoPickConfig(this);
        }
    }
}
