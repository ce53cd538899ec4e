package com.zalnetor.android.lsiView;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture from its URL into an ImageView. Glide fetches it off the main thread and sets
 * it once it has arrived.
 */
public class GetImageByUrl {

    public void setImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
