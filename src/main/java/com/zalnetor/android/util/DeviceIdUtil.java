/*
 * Builds a device identifier by running SHA-1 over ANDROID_ID joined with the Build board, brand,
 * device, hardware, manufacturer, model and product strings. The 20-byte digest is written out as
 * lowercase hex.
 */
package com.zalnetor.android.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 设备标识：ANDROID_ID 与设备硬件信息拼接后取 SHA-1，得到 40 位十六进制字符串。
 * 同一台设备每次得到的值相同，无需任何权限。
 */
public class DeviceIdUtil {

    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID is joined as the text "null" instead of causing a failure.
        String raw = androidId + Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        try {
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(raw.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // %02x prints a negative byte as two digits (-1 becomes ff), so each byte always
                // yields exactly two characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // SHA-1 is always present on Android
            throw new IllegalStateException(e);
        }
    }
}
