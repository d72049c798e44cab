/*
 * Reacts to package-added and package-replaced broadcasts by comparing the installed package name
 * with the one last stored under the installed-package key, and reports an install-success
 * statistic only when they match.
 */
package com.bridetra.booking.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bridetra.applib.utils.SharedUtil;
import com.bridetra.booking.config.Constants;
import com.bridetra.booking.statistics.StatisticTools;

/**
 * 监听应用安装：ApkTools 开始安装的游戏包装好（新装或覆盖）后上报安装成功统计
 */
public class GamePkgReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            // data 形如 package:<包名>
            String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
            String lastInstalled = SharedUtil.getInstance(context).getString(Constants.KEY_LASTEST_INSTALLED_PKGNAME);
            // packageName is checked first, so a broadcast without data is ignored rather than
            // compared.
            if (packageName != null && packageName.equals(lastInstalled)) {
                StatisticTools.getInstance(context).statistic_install_success(packageName);
            }
        }
    }
}
