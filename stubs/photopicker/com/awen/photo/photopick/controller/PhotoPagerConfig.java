package com.awen.photo.photopick.controller;

import android.app.Activity;

import com.awen.photo.photopick.ui.PhotoPagerActivity;

import java.util.ArrayList;

/**
 * Stand-in for the awen photo picker's PhotoPagerConfig: its Builder opens PhotoPagerActivity, a
 * swipeable full-screen viewer of the given image urls or paths.
 */
public class PhotoPagerConfig {

    private PhotoPagerConfig(Builder builder) {
        PhotoPagerActivity.start(builder.activity, builder.urls, builder.position, builder.saveImage);
    }

    public static class Builder {

        private final Activity activity;
        private ArrayList<String> urls = new ArrayList<>();
        private int position;
        private boolean saveImage;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setBigImageUrls(ArrayList<String> urls) {
            this.urls = urls;
            return this;
        }

        /** Lets a long press save the shown image to the gallery. */
        public Builder setSavaImage(boolean saveImage) {
            this.saveImage = saveImage;
            return this;
        }

        /** Index of the image shown first. */
        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        /** The stand-in viewer opens without an animation (every caller passes false). */
        public Builder setOpenDownAnimate(boolean openDownAnimate) {
            return this;
        }

        /** Opens the viewer. */
        public PhotoPagerConfig build() {
            return new PhotoPagerConfig(this);
        }
    }
}
