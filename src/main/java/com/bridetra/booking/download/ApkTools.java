/*
 * Gathers install statistics for an APK file that is about to be installed. It reads the package
 * name from the archive, marks the install as new or overriding depending on whether that package
 * is already installed, and reads a channel id from the zip. It then adds the game cache date,
 * reports an install-start event, and stores the package name in shared preferences as the latest
 * one installed.
 */
package com.bridetra.booking.download;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bridetra.applib.channel.ApkExternalInfoTool;
import com.bridetra.applib.utils.AppUtils;
import com.bridetra.dknet.utils.LogUtil;
import com.bridetra.applib.utils.SharedUtil;
import com.bridetra.booking.config.Constants;
import com.bridetra.booking.statistics.StaticApkInfo;
import com.bridetra.booking.statistics.StatisticTools;
import com.bridetra.booking.tools.DKUtils;

import java.io.File;
import java.io.IOException;

/**
 * the tools about apk
 */
public class ApkTools
{

    public static void beforeInstall(Context context, final String filePath)
    {

        StaticApkInfo apkInfo = new StaticApkInfo();

        PackageManager pkgManager = context.getPackageManager();
        PackageInfo info = pkgManager.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        // The archive may fail to parse; in that case the package name and install type stay
        // unset, and only the channel and cache date are filled.
        if (info != null)
        {
            ApplicationInfo appInfo = info.applicationInfo;
            // 包名
            String packageName = appInfo.packageName;
            apkInfo.setPkgName(packageName);
            boolean isInstalled = AppUtils.checkAppInstalled(context,
                    packageName);
            // 安装方式
            if (isInstalled)
            {
                apkInfo.setInstallType(StaticApkInfo.INSTALLTYPE_OVERRIDE);
            }
            else
            {
                apkInfo.setInstallType(StaticApkInfo.INSTALLTYPE_NEW);
            }
        }

        // 渠道
        File apkFile = new File(filePath);
        long startTime = System.currentTimeMillis();
        String channelId = getChannelFromZip(apkFile);
        long useTime = System.currentTimeMillis() - startTime;
        LogUtil.e("xxxx", "Read channel take time:" + useTime);
        // A null or empty channel from getChannelFromZip, including the IOException case, is
        // stored as an empty string.
        if (!TextUtils.isEmpty(channelId))
        {
            apkInfo.setChannel(channelId);
        }
        else
        {
            apkInfo.setChannel("");
        }
        LogUtil.e("start installApk send staticdata:" + apkInfo.toString());
        // This is set after the log line above and before the statistic call, so the logged text
        // is built without the cache date.
        apkInfo.setCacheFileDate(DKUtils.getGameCacheTimes(context));
        StatisticTools.getInstance(context).statistic_install_start(
                apkInfo.toString());
        _SaveInstallStartedAppInfo(context, apkInfo);
    }

    private static void _SaveInstallStartedAppInfo(Context context, StaticApkInfo apkInfo)
    {
        SharedUtil shareutil = SharedUtil.getInstance(context);
        // Overwrites any earlier value, so only the most recent install start is remembered.
        shareutil.saveString(Constants.KEY_LASTEST_INSTALLED_PKGNAME, apkInfo.getPkgName());
    }

    /**
     * Returns null when reading fails, after printing the stack trace, so callers must treat null
     * as no channel.
     */
    public static String getChannelFromZip(File apkFile)
    {
        String channelId = null;
        try
        {
            // 在zip中获取文件格式渠道的Id号
            channelId = ApkExternalInfoTool.readChannelId(apkFile);
            System.out.println("getChannelByFromZip , channel2 = " + channelId);
            LogUtil.e("xxxx", "getChannelByFromZip , channel2 = " + channelId);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return channelId;
    }
}
