/*
 * Holds one install record (package name, channel, install type and cache-file date) and turns it
 * into a string by passing all four fields to JSONBuilder's buildApkInstallStatisInfo.
 */
package com.bridetra.booking.statistics;

import com.bridetra.booking.json.JSONBuilder;

public class StaticApkInfo {

	/**
	 * These install-type constants are public static but not final, so any code can reassign them.
	 */
	public static int INSTALLTYPE_NEW = 0;// 新安装
	public static int INSTALLTYPE_OVERRIDE = 1;// 覆盖安装
	public static int INSTALLTYPE_EMPTY = 2;// 清数据安装

	private String pkgName;// 游戏包名
	private String channel;// 渠道
	/**
	 * Should hold one of the INSTALLTYPE constants, but neither the constructor nor the setter
	 * checks the range.
	 */
	private int installType;// 0，新安装，1覆盖安装，2清数据安装
	/**
	 * The constructors leave this null; only setCacheFileDate fills it, and toString passes it on
	 * as it is.
	 */
	private String cacheFileDate;

	public StaticApkInfo() {

	}

	public StaticApkInfo(String pkgName, String channel, int installType) {
		super();
		this.pkgName = pkgName;
		this.channel = channel;
		this.installType = installType;
	}

	public String getCacheFileDate() {
		return cacheFileDate;
	}

	public void setCacheFileDate(String cacheFileDate) {
		this.cacheFileDate = cacheFileDate;
	}

	public String getPkgName() {
		return pkgName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public int getInstallType() {
		return installType;
	}

	public void setInstallType(int installType) {
		this.installType = installType;
	}

	@Override
	public String toString() {
		return JSONBuilder.getInstance().buildApkInstallStatisInfo(pkgName, channel,
				installType, cacheFileDate);
	}
}
