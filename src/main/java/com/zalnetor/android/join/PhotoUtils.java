package com.zalnetor.android.join;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Photo helper for the picture-taking and picture-choosing screens.
 */
public class PhotoUtils {

    /**
     * Reads the picture behind uri (a gallery pick, a camera or crop output file) as a bitmap.
     * Returns null when the uri cannot be opened or holds no picture.
     */
    public static Bitmap getBitmapFromUri(Uri uri, Context context) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
