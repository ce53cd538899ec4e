package com.zalnetor.android.util;

import android.os.Environment;

/**
 * 安装包下载位置：系统公共下载目录
 */
public class ConfigurationUtil {

    /**
     * 交给 DownloadManager.Request.setDestinationInExternalPublicDir 的公共目录类型
     */
    public static final String APK_PATH = Environment.DIRECTORY_DOWNLOADS;

    /**
     * 同一目录的绝对路径，以 "/" 结尾，拼上文件名即为下载后的文件
     */
    public static final String APK_PATH_ABSOULT =
            Environment.getExternalStoragePublicDirectory(APK_PATH).getAbsolutePath() + "/";
}
