/*
 * Initializes the networking singleton with the build's server host each time the application
 * starts, then registers the package-change and connectivity receivers only when running in the
 * main process, which it finds by comparing the package name with the current process name.
 */
package com.bridetra.booking.app;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.bridetra.applib.DemoApplication;
import com.bridetra.booking.BuildConfig;
import com.bridetra.booking.receiver.GamePkgReceiver;
import com.bridetra.booking.receiver.NetWorkStateReceiver;
import com.bridetra.dknet.NetManager;

import java.util.List;

public class GameBookingApplication extends DemoApplication {

	private boolean isMainProcess;

	@Override
	public void onCreate()
	{
		super.onCreate();
		NetManager.getInstance().init(this, BuildConfig.SERVERHOST);
		// The main process is named after the package, so other processes of the app skip receiver
		// registration.
		isMainProcess = this.getApplicationContext().getPackageName()
				.equals(getCurrentProcessName());
		if (isMainProcess)
			regReciever();
	}

	private String getCurrentProcessName()
	{
		// Scans the running processes for this pid; if none matches, the empty string is returned,
		// which never equals the package name.
		int p_id = android.os.Process.myPid();
		String process_name = "";
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager
				.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo info : processInfoList)
		{
			if (info.pid == p_id)
			{
				process_name = info.processName;
			}
		}

		return process_name;
	}

	private void regReciever()
	{
		// 监听app安装，卸载
		GamePkgReceiver pkgReceiver = new GamePkgReceiver();
		IntentFilter pkgIntentFilter = new IntentFilter(
				Intent.ACTION_PACKAGE_ADDED);
		pkgIntentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		pkgIntentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a package: URI, so the filter needs this scheme to match them.
		pkgIntentFilter.addDataScheme("package");
		registerReceiver(pkgReceiver, pkgIntentFilter);

		// 网络access变更
		NetWorkStateReceiver stateReceiver = new NetWorkStateReceiver();
		IntentFilter netfilter = new IntentFilter();
		netfilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(stateReceiver, netfilter);
	}
}
