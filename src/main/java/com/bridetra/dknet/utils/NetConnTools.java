/*
 * Answers whether the device has an active, connected network, using the application context that
 * NetManager holds and the platform ConnectivityManager.
 */
package com.bridetra.dknet.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bridetra.dknet.NetManager;

/**
 * 网络连接状态
 */
public class NetConnTools {

    /**
     * 是否有可用且已连接的网络（NetManager 的 application context）
     */
    public static boolean isNetConnect() {
        Context context = NetManager.getInstance().getApplicationContext();
        // A null context yields false before any system service is looked up.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both leave info null, and either answers false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
