/*
 * Looks up this app's own package info by its package name; the two methods do the same lookup and
 * differ only in the field they read and their fallback value.
 */
package com.zalnetor.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 当前应用的版本号与版本名
 */
public class VersionUtils {

    /**
     * 版本号 versionCode，与服务器的最新版本号比较判断是否需要更新；读取失败时为 0
     */
    public static int getVersion(Context context) {
        try {
            // Flags 0 is enough because only the version fields are read.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 版本名 versionName；读取失败时为空字符串
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
