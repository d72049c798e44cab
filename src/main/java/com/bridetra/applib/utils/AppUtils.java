/*
 * Package and APK helpers built on PackageManager and Intents. They look up installed packages,
 * launch an app through its launcher activity, and start the system installer.
 * parseDownloadFileName and isApkDownloaded work together: the name taken from a download URL,
 * plus ".apk", gives the file expected at the root of external storage.
 */
package com.bridetra.applib.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

/**
 * 应用安装、启动与安装包相关工具
 */
public class AppUtils {

    /**
     * Appended to a parsed name to get the file on disk, and removed from URL names regardless of
     * case.
     */
    private static final String APK_SUFFIX = ".apk";

    /**
     * 已安装应用的 PackageInfo，未安装返回 null
     */
    public static PackageInfo getAppPackageInfo(Context context, String packageName) {
        // Flags 0 asks only for basic package data. An unknown package raises
        // NameNotFoundException, which becomes null, and checkAppInstalled relies on that.
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static boolean checkAppInstalled(Context context, String packageName) {
        return getAppPackageInfo(context, packageName) != null;
    }

    /**
     * 启动该包名的 MAIN/LAUNCHER Activity
     */
    public static void doStartApplicationWithPackageName(Context context, String packageName) {
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageName);
        // The query finds MAIN/LAUNCHER activities inside this one package. If none exist, for
        // example because the package is not installed, the method returns without starting
        // anything.
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
        if (infos == null || infos.isEmpty()) {
            return;
        }
        // The first match is launched. Its explicit component makes the start go to that activity
        // directly.
        ResolveInfo info = infos.get(0);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        // NEW_TASK is needed whenever the context is not an Activity, such as an Application or a
        // Service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 下载地址中的文件名（不含查询参数与 ".apk"），DownloadAsyncTask 以它保存安装包
     */
    public static String parseDownloadFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // getLastPathSegment leaves out the query string. A URL ending in "/files/game.APK?v=2"
        // gives "game.APK", and the case-insensitive check below cuts it to "game".
        String path = Uri.parse(url).getLastPathSegment();
        if (path == null) {
            return null;
        }
        if (path.toLowerCase().endsWith(APK_SUFFIX)) {
            path = path.substring(0, path.length() - APK_SUFFIX.length());
        }
        return path;
    }

    /**
     * 安装包是否已下载到 DownloadAsyncTask 的下载目录
     */
    public static boolean isApkDownloaded(String url) {
        String name = parseDownloadFileName(url);
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        // ".apk" is always added back, so "game" is looked for as game.apk directly under the
        // external storage root.
        return new File(Environment.getExternalStorageDirectory(), name + APK_SUFFIX).exists();
    }

    /**
     * 调起系统安装界面
     */
    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A file Uri with the APK MIME type lets the system package installer handle the intent.
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
