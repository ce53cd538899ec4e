/*
 * Captures an on-screen view as a bitmap and writes bitmaps as JPEG files into a zalnetor folder
 * at the root of external storage. Capturing needs a view that has already been laid out. Saving
 * needs the non-null bitmap the capture returns. After a successful write the saver asks the media
 * scanner to index the file and shows a toast; on an I/O failure it shows a failure toast and
 * skips the scan.
 */
package com.zalnetor.android.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 分享海报的截图与保存
 */
public class SimpleUtils {

    /**
     * 把已经布局好的 View 画成一张图片；View 还没有宽高时返回 null
     */
    public static Bitmap getCacheBitmapFromView(View view) {
        // Before layout both sizes are 0, and createBitmap rejects a zero size, so the method
        // returns early instead.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // One bitmap pixel per view pixel at 4 bytes each, so a 1080 x 1920 view takes 8,294,400
        // bytes.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 图片存到 zalnetor 目录，文件名为 name.jpg（同名覆盖），通知相册并提示结果
     */
    public static void saveBitmapToSdCard(Context context, Bitmap bitmap, String name) {
        File appDir = new File(Environment.getExternalStorageDirectory(), "zalnetor");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        File file = new File(appDir, name + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.makeText(context, "保存失败");
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        // The broadcast makes the gallery index the new file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        ToastUtil.makeText(context, "图片已保存到相册");
    }
}
