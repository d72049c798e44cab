package com.bridetra.booking.view;

/**
 * Splash screen view contract.
 */
public interface SplashView {
	public void disMissSplashView();
	public void initSplashView();
	/**
	 * loadTime is how long the splash has been loading, in ms; dialogMode is one of
	 * Constants.BOOT_DIALOG_MODE_*.
	 */
	public void showGameUpdate(long loadTime, int dialogMode);
	public void showGameSplash();
	public void showNoNetDialog();
	public void setQQKey(String key);
	public void showBaiduLogo();
	
}
