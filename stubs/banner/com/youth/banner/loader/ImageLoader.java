/*
 * Stand-in for Banner 1.4.x (com.youth.banner): makes the ImageView of a banner page and shows one
 * entry of the image list in it; apps subclass it to load through their image library.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
