/*
 * Saves a bitmap or a byte array to a file on device storage and returns the saved file's path, or
 * an empty string when anything fails. Both bitmap overloads turn the image into JPEG bytes
 * through bitmapToBytes and end in the byte-array overload, which does all the file work. That
 * overload picks the target directory, creates it if needed, writes the bytes and closes the
 * stream. An empty or blank path makes it build a new timestamped folder for that call.
 */
package com.zalnetor.android.join;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 保存文件的工具类
 * */
public class FileUtilcll {

    /**
     *     保存文件到默认目录（目录名为当前时间）
     * @param fileName  文件名（如1.jpg）
     * @param bitmap  图片
     * @return 返回保存文件路径，失败时为空字符串
     */
    public static String saveFile(Context ctx,String fileName, Bitmap bitmap) {

        // The empty path sends the call to the default timestamped directory chosen in the
        // byte-array overload.
        return saveFile(ctx,"",fileName,bitmap);

    }

    /**
     * 保存文件
     * @param path 文件的目录路径
     * @param fileName  文件名（如1.jpg）
     * @param bitmap  图片
     * @return 返回保存文件路径，失败时为空字符串
     */
    public static String saveFile(Context ctx,String path, String fileName, Bitmap bitmap) {

        return saveFile(ctx,path,fileName,bitmapToBytes(bitmap));

    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG quality, and JPEG keeps no alpha channel, so transparent
        // pixels are not preserved.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        return bos.toByteArray();
    }

    /**
     * 保存文件
     * @param path 文件目录路径，为空时使用默认目录
     * @param fileName 文件名（如1.xxx）
     * @param bytes    文件内容
     * @return 返回保存文件路径，失败时为空字符串
     */
    public static String saveFile(Context ctx, String path, String fileName, byte[] bytes) {

        String filePath = "";

        // The pattern gives 14 digits with one-second resolution, so two default-path saves in the
        // same second share one folder.
        String nowTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());

        // 定义文件输出流
        FileOutputStream fos = null;

        try {

            if (path == null || path.trim().length() == 0) {


                // The default folder is XiaoCao/<timestamp>/ under the external storage root.
                path = Environment.getExternalStorageDirectory()+ "/XiaoCao/"+nowTime+"/";


            }

            File dir = new File(path);
            if(!dir.exists()){
                dir.mkdirs();
            }

            // Concatenating with "" turns a null fileName into a file literally named "null"
            // rather than throwing.
            File file = new File(path,"" + fileName);
            filePath = file.getPath();

            fos = new FileOutputStream(new File(path,"" + fileName));
            fos.write(bytes);



        } catch (Exception e) {

            // The path is set before the write, so it is cleared here to make callers see "" when
            // directory creation, opening or writing throws.
            filePath = "";

        } finally {

            try {

                if (fos != null) {

                    fos.close();

                }

            } catch (IOException e) {

                // A failed close also counts as failure, so the returned path is non-empty only if
                // write and close both succeeded.
                filePath = "";

            }
        }

        return filePath;
    }

}
