package com.bridetra.booking.view;

/**
 * Splash screen view contract.
 */
public interface SplashView {
	public void disMissSplashView();
	public void initSplashView();
	/**
	 * apkfileSize is the size of the update package in bytes.
	 */
	public void showGameUpdate(long apkfileSize, int versionCode);
	public void showGameSplash();
	public void showNoNetDialog();
	public void setQQKey(String key);
	public void showBaiduLogo();
	
}
