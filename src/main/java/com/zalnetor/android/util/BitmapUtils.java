/*
 * Shrinks an image file for upload in two passes. First, a power-of-two downsample during decoding
 * brings the longer side to at most MAX_SIDE. Then JPEG re-encoding at falling quality continues
 * until the bytes fit MAX_BYTES or quality reaches 10. Results go to the compress folder under the
 * app's external cache, which deleteCacheFile empties.
 */
package com.zalnetor.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalnetor.android.Data;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前的图片压缩。压缩后的图片放在应用外部缓存的 compress 目录，上传完成后用
 * deleteCacheFile 一并删除。
 */
public class BitmapUtils {

    /** 长边最多的像素 */
    private static final int MAX_SIDE = 1280;
    /** 压缩后最大的字节数 */
    private static final int MAX_BYTES = 300 * 1024;

    private static File cacheDir() {
        return new File(Data.getInstance().getExternalCacheDir(), "compress");
    }

    /**
     * 按比例缩小到长边不超过 1280 像素，再降低 JPEG 质量直到不超过 300KB，
     * 写入缓存目录并返回新文件的路径；原图读取或写入失败时返回原路径。
     */
    public static String compressImageUpload(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode fills outWidth and outHeight without allocating pixels. For an
        // unreadable file they stay negative, so the loop below is skipped and the full decode
        // returns null.
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // For a 4000x3000 photo, 4000/1 and 4000/2 both exceed 1280 but 4000/4 = 1000 does not. So
        // inSampleSize is 4 and the decoded bitmap is about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / inSampleSize > MAX_SIDE) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality steps down 90, 80, … to 10. At 10 the loop stops even if the result is still
        // above MAX_BYTES.
        while (baos.size() > MAX_BYTES && quality > 10) {
            quality -= 10;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        bitmap.recycle();

        File dir = cacheDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Keeps the base name and adds the current time, so photo.png becomes photo_<millis>.jpg.
        // A name whose only dot is the first character keeps the whole name.
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        File out = new File(dir, name + "_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            baos.writeTo(fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On any write failure, including a cache folder that could not be created, the caller
            // gets the original path back.
            return path;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        return out.getAbsolutePath();
    }

    /**
     * 删除压缩缓存目录里的所有图片
     */
    public static void deleteCacheFile() {
        // listFiles returns null when the folder does not exist yet, and then nothing is deleted.
        File[] files = cacheDir().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }
}
