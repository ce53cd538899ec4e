/*
 * Static helpers for the login token, string and phone-number checks, timestamp formatting,
 * clipboard access and writing bitmaps as JPEG files. Several helpers use Data's singleton as
 * their Context instead of taking one, so Data must exist before they are called. Each date helper
 * builds its own SimpleDateFormat per call and formats in the device's default time zone and
 * locale.
 */
package com.zalnetor.android.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zalnetor.android.Data;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常用工具：登录凭证、字符串判断、时间格式化、剪贴板、图片文件
 */
public class Utils {

    /**
     * 当前登录凭证，取自登录时写入的 loginToken 存储；未登录时为空字符串
     */
    public static String getTokenId() {
        // Data's instance serves as the Context; a missing key yields the empty-string default.
        return Data.getInstance().getSharedPreferences("loginToken", Context.MODE_PRIVATE)
                .getString("TokenID", "");
    }

    /**
     * 字符串不为 null 且不为空时返回 true
     */
    public static boolean checkFalseEmpty(String str) {
        return str != null && !str.isEmpty();
    }

    /**
     * 字符串为 null 或为空时返回 true
     */
    public static boolean StringEx(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * 图片地址补全：完整地址原样返回，相对路径拼上图片域名 Data.image
     */
    public static String checkImageUrlSplicing(String path) {
        // The "http" prefix also matches "https". Null and empty paths come back unchanged.
        if (path == null || path.isEmpty() || path.startsWith("http")) {
            return path;
        }
        // Only one leading slash is dropped: "/a/b.png" becomes Data.image + "a/b.png", and
        // "a.png" becomes Data.image + "a.png".
        return Data.image + (path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * 找出文字中的第一个号码（连续 7 位以上的数字，如手机、座机、QQ），没有时返回空字符串
     */
    public static String checkNum(String str) {
        // The match is greedy and returns only the first run. "call 13812345678 now" gives
        // "13812345678", while "12345" is too short and gives "". A null str throws from matcher.
        Matcher m = Pattern.compile("\\d{7,}").matcher(str);
        if (m.find()) {
            return m.group();
        }
        return "";
    }

    /**
     * 大陆手机号：1 开头，第二位 3-9，共 11 位
     */
    public static boolean isChinaPhoneLegal(String str) {
        // "13912345678" passes; "12912345678" fails because its second digit is 2, though
        // isPhoneLegal accepts it.
        return str != null && str.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean isPhoneLegal(String str) {
        return str != null && str.matches("^1\\d{10}$");
    }

    /**
     * 【name】title，括号部分用 color 着色
     */
    public static SpannableString name(String name, String title, String color) {
        String tag = "【" + name + "】";
        SpannableString spanString = new SpannableString(tag + title);
        // The span covers only the bracketed tag. For name "A" the tag "【A】" has length 3, so
        // characters 0 to 2 are coloured. parseColor throws on an unparseable colour string.
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, tag.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 毫秒时间戳转 yyyy-MM-dd
     */
    public static String stampToDate(String s) {
        // Long.parseLong throws NumberFormatException on a non-numeric or null string. "0" formats
        // as 1970-01-01 in a UTC time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(s)));
    }

    /**
     * 毫秒时间戳转 yyyy-MM-dd HH:mm
     */
    public static String stampToDate1(String s) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(s)));
    }

    /**
     * 毫秒时间戳转 yyyy年MM月dd日
     */
    public static String stampToDate2(String s) {
        return new SimpleDateFormat("yyyy年MM月dd日").format(new Date(Long.parseLong(s)));
    }

    /**
     * 毫秒时间戳转 yyyy-MM-dd HH:mm:ss
     */
    public static String stampToDate3(String s) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(s)));
    }

    /**
     * 行情图横轴的日期：MM-dd
     */
    public static String getMarketDate(long time) {
        return new SimpleDateFormat("MM-dd").format(new Date(time));
    }

    /**
     * 行情的完整日期：yyyy-MM-dd，与选择日期的格式相同
     */
    public static String getCurrentMarketDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /**
     * 评论时间：刚刚、x分钟前、x小时前、x天前，超过 30 天显示日期
     */
    public static String getTimeStateNew(long time) {
        // A time in the future gives a negative diff and shows as "刚刚".
        long diff = System.currentTimeMillis() - time;
        // The L suffix makes the later products long arithmetic, so 30 * day (2,592,000,000) does
        // not overflow int.
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        if (diff < minute) {
            return "刚刚";
        } else if (diff < hour) {
            return diff / minute + "分钟前";
        } else if (diff < day) {
            // Integer division truncates: 90 minutes is 5,400,000 ms, divided by 3,600,000 gives
            // "1小时前".
            return diff / hour + "小时前";
        } else if (diff < 30 * day) {
            return diff / day + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /**
     * 底部提示
     */
    public static void showMyToastDown(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // The 200 is a pixel offset up from the bottom edge.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
        toast.show();
    }

    /**
     * 跳转页面，finish 为 true 时关闭当前页面
     */
    public static void myIntent(Activity activity, Class<?> cls, boolean finish) {
        activity.startActivity(new Intent(activity, cls));
        if (finish) {
            activity.finish();
        }
    }

    /**
     * 用 Glide 加载网络图片
     */
    public static void setImgUrl(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 读取剪贴板的文字，没有文字时返回 null
     */
    public static String paste(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = cm.getPrimaryClip();
        // Returns null when there is no clip, when the clip has no items, or when its first item
        // has no text, such as a URI-only clip.
        if (data == null || data.getItemCount() == 0 || data.getItemAt(0).getText() == null) {
            return null;
        }
        return data.getItemAt(0).getText().toString();
    }

    /**
     * 清空剪贴板
     */
    public static void clear(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // After clearing, paste returns "" rather than null, because an empty text clip is still
        // present.
        cm.setPrimaryClip(ClipData.newPlainText("Label", ""));
    }

    /**
     * 删除本地文件
     */
    public static void deleteLocal(File file) {
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 拍照得到的图片存到 zalnetor 目录（文件名为当前毫秒数）并通知相册，保存失败时返回 null
     */
    public static File saveImage1(Bitmap bmp) {
        // The same folder as SimpleUtils.saveBitmapToSdCard. Names from the current millisecond
        // keep files apart unless two saves land in the same millisecond.
        File appDir = new File(Environment.getExternalStorageDirectory(), "zalnetor");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        File f = new File(appDir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Returning here skips the media scan for a file that was not written.
            return null;
        }
        Data.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f)));
        return f;
    }

    /**
     * 裁剪后的图片存到 Ask 目录，文件名为 fileName.jpg
     */
    public static File saveFile(Bitmap bm, String fileName) throws IOException {
        // Unlike saveImage1, this uses the Ask folder, quality 80 and a caller-given name, so the
        // same name overwrites the earlier file.
        File dirFile = new File(Environment.getExternalStorageDirectory(), "Ask");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File myCaptureFile = new File(dirFile, fileName + ".jpg");
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        try {
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } finally {
            // Closing in finally releases the file even when compress or flush fails; the
            // IOException still reaches the caller.
            bos.close();
        }
        return myCaptureFile;
    }

    /**
     * 创建裁剪输出的临时图片文件（应用的外部图片目录），创建失败时返回 null
     */
    public static File createImageFile() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // getExternalFilesDir can return null, and createTempFile then falls back to the default
        // temporary directory.
        File storageDir = Data.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try {
            // createTempFile inserts a unique part into the name, so two calls within the same
            // second still get separate files.
            return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
