/*
 * Reads device identifiers and network type from system services. Each getter wraps its call in a
 * try/catch and passes the result through nonNull, so a missing service, a denied permission or a
 * null value all come back as an empty string rather than an exception.
 */
package com.bridetra.applib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息，取不到（无权限、无硬件）时返回 ""
 */
public class PhoneHelper {

    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId needs phone-state permission, and the SecurityException thrown without
            // it falls into the catch.
            return nonNull(tm.getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMAC(Context context) {
        try {
            // The Wi-Fi service is taken from the application context, not from whatever context
            // the caller passed in.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            return nonNull(info.getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 当前连接的网络类型名（如 WIFI、MOBILE）
     */
    public static String getNetworkState(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // With no active network, or one that is only connecting, the result is empty rather
            // than a type name.
            if (info == null || !info.isConnected()) {
                return "";
            }
            return nonNull(info.getTypeName());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        try {
            // ANDROID_ID comes from Settings.Secure and needs no runtime permission.
            return nonNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            return "";
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
