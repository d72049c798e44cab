/*
 * Forwards each DKStatistics event to Tencent MTA's StatService as a custom event whose id equals
 * the method name, keeping the ids aligned with DKOwnerStatistics. The three events with a string
 * parameter pass it as an extra argument to trackCustomEvent; the rest send only the context and
 * the id. Nothing here checks a result or retries.
 */
package com.bridetra.booking.statistics;

import android.content.Context;

import com.tencent.stat.StatService;

/**
 * 腾讯 MTA 统计：每个事件以方法名为事件 id 上报，带参数的事件把参数一并带上
 */
public class MTAStatistics implements DKStatistics {

    /**
     * Kept from construction and passed to every StatService call.
     */
    private Context mContext;

    public MTAStatistics(Context context) {
        this.mContext = context;
    }

    @Override
    public void statistic_showUpdateDialog() {
        // Event ids are literal strings, so renaming a method does not rename its event and the
        // reported id stays the same.
        StatService.trackCustomEvent(mContext, "statistic_showUpdateDialog");
    }

    @Override
    public void statistic_showDownloadDialog() {
        StatService.trackCustomEvent(mContext, "statistic_showDownloadDialog");
    }

    @Override
    public void statistic_ClickDownloadGame() {
        StatService.trackCustomEvent(mContext, "statistic_ClickDownloadGame");
    }

    @Override
    public void statistic_show_StartGame() {
        StatService.trackCustomEvent(mContext, "statistic_show_StartGame");
    }

    @Override
    public void statistic_click_updateGame() {
        StatService.trackCustomEvent(mContext, "statistic_click_updateGame");
    }

    @Override
    public void statistic_click_StartGame() {
        StatService.trackCustomEvent(mContext, "statistic_click_StartGame");
    }

    @Override
    public void statistic_Home_click_playVideo() {
        StatService.trackCustomEvent(mContext, "statistic_Home_click_playVideo");
    }

    @Override
    public void statistic_Home_click_Gallery() {
        StatService.trackCustomEvent(mContext, "statistic_Home_click_Gallery");
    }

    @Override
    public void statistic_Home_click_GamePkg() {
        StatService.trackCustomEvent(mContext, "statistic_Home_click_GamePkg");
    }

    @Override
    public void statistic_Home_click_JoinQQgroup() {
        StatService.trackCustomEvent(mContext, "statistic_Home_click_JoinQQgroup");
    }

    @Override
    public void statistic_Home_click_NewsItem() {
        StatService.trackCustomEvent(mContext, "statistic_Home_click_NewsItem");
    }

    @Override
    public void statistic_SignIn_click() {
        StatService.trackCustomEvent(mContext, "statistic_SignIn_click");
    }

    @Override
    public void statistic_SignIn_click_Succ() {
        StatService.trackCustomEvent(mContext, "statistic_SignIn_click_Succ");
    }

    @Override
    public void statistic_ative_gift_click() {
        StatService.trackCustomEvent(mContext, "statistic_ative_gift_click");
    }

    @Override
    public void statistic_ative_gift_succ() {
        StatService.trackCustomEvent(mContext, "statistic_ative_gift_succ");
    }

    @Override
    public void statistic_active_show() {
        StatService.trackCustomEvent(mContext, "statistic_active_show");
    }

    @Override
    public void statistic_reaward_click() {
        StatService.trackCustomEvent(mContext, "statistic_reaward_click");
    }

    @Override
    public void statistic_login_show() {
        StatService.trackCustomEvent(mContext, "statistic_login_show");
    }

    @Override
    public void statistic_login_success() {
        StatService.trackCustomEvent(mContext, "statistic_login_success");
    }

    @Override
    public void statistic_videolist_click() {
        StatService.trackCustomEvent(mContext, "statistic_videolist_click");
    }

    @Override
    public void statistic_order_launch() {
        StatService.trackCustomEvent(mContext, "statistic_order_launch");
    }

    @Override
    public void statistic_lebian_showupdate() {
        StatService.trackCustomEvent(mContext, "statistic_lebian_showupdate");
    }

    @Override
    public void statistic_lebian_clickupdate() {
        StatService.trackCustomEvent(mContext, "statistic_lebian_clickupdate");
    }

    @Override
    public void statistic_lebian_updatesuccess() {
        StatService.trackCustomEvent(mContext, "statistic_lebian_updatesuccess");
    }

    @Override
    public void statistic_install_start(String packagename) {
        // The package name is passed as the varargs argument of trackCustomEvent, after the event
        // id.
        StatService.trackCustomEvent(mContext, "statistic_install_start", packagename);
    }

    @Override
    public void statistic_install_success(String packagename) {
        // Same shape as install start, so both events carry the package name.
        StatService.trackCustomEvent(mContext, "statistic_install_success", packagename);
    }

    @Override
    public void statistic_download_success() {
        // An argument-free event, like all but three in this class.
        StatService.trackCustomEvent(mContext, "statistic_download_success");
    }

    @Override
    public void statistic_submit_gameinfo(String game_info) {
        // The game info is the single extra argument.
        StatService.trackCustomEvent(mContext, "statistic_submit_gameinfo", game_info);
    }
}
