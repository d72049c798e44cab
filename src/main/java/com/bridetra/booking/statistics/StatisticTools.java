/*
 * Sends each statistics event to two DKStatistics back ends, an MTAStatistics and a
 * DKOwnerStatistics, both built once from a Context in the private constructor. Callers reach it
 * through getInstance, which creates one shared instance on first use and returns it afterwards.
 * Every event method except statistic_submit_gameinfo calls the MTA back end first and then the
 * DKOwner one, with the same arguments; statistic_submit_gameinfo goes to the DKOwner back end
 * alone.
 */
package com.bridetra.booking.statistics;

import android.content.Context;

/**
 * Implements DKStatistics itself so callers can treat the pair of back ends as one.
 */
public class StatisticTools implements DKStatistics{

    /**
     * Both back-end fields are set only in the constructor and never replaced.
     */
    private DKStatistics mStatistic;
    private DKStatistics dkStatistic;

    /**
     * Private, so getInstance is the only way in; the same context is handed to both back ends.
     */
    private StatisticTools(Context context) {
        this.mStatistic = new MTAStatistics(context);
        this.dkStatistic = new DKOwnerStatistics(context);
    }

    @Override
    public void statistic_showUpdateDialog() {
        // The calls run in order, so if the first back end throws, the second never records the
        // event.
        mStatistic.statistic_showUpdateDialog();
        dkStatistic.statistic_showUpdateDialog();
    }

    @Override
    public void statistic_showDownloadDialog() {
        mStatistic.statistic_showDownloadDialog();
        dkStatistic.statistic_showDownloadDialog();
    }

    @Override
    public void statistic_ClickDownloadGame() {
        mStatistic.statistic_ClickDownloadGame();
        dkStatistic.statistic_ClickDownloadGame();
    }

    @Override
    public void statistic_show_StartGame() {
        mStatistic.statistic_show_StartGame();
        dkStatistic.statistic_show_StartGame();
    }

    @Override
    public void statistic_click_updateGame() {
        mStatistic.statistic_click_updateGame();
        dkStatistic.statistic_click_updateGame();
    }

    @Override
    public void statistic_click_StartGame() {
        mStatistic.statistic_click_StartGame();
        dkStatistic.statistic_click_StartGame();
    }

    @Override
    public void statistic_Home_click_playVideo() {
        mStatistic.statistic_Home_click_playVideo();
        dkStatistic.statistic_Home_click_playVideo();
    }

    @Override
    public void statistic_Home_click_Gallery() {
        mStatistic.statistic_Home_click_Gallery();
        dkStatistic.statistic_Home_click_Gallery();
    }

    @Override
    public void statistic_Home_click_GamePkg() {
        mStatistic.statistic_Home_click_GamePkg();
        dkStatistic.statistic_Home_click_GamePkg();
    }

    @Override
    public void statistic_Home_click_JoinQQgroup() {
        mStatistic.statistic_Home_click_JoinQQgroup();
        dkStatistic.statistic_Home_click_JoinQQgroup();
    }

    @Override
    public void statistic_Home_click_NewsItem() {
        mStatistic.statistic_Home_click_NewsItem();
        dkStatistic.statistic_Home_click_NewsItem();
    }

    @Override
    public void statistic_SignIn_click() {
        mStatistic.statistic_SignIn_click();
        dkStatistic.statistic_SignIn_click();
    }

    @Override
    public void statistic_SignIn_click_Succ() {
        mStatistic.statistic_SignIn_click_Succ();
        dkStatistic.statistic_SignIn_click_Succ();
    }

    @Override
    public void statistic_ative_gift_click() {
        mStatistic.statistic_ative_gift_click();
        dkStatistic.statistic_ative_gift_click();
    }

    @Override
    public void statistic_ative_gift_succ() {
        mStatistic.statistic_ative_gift_succ();
        dkStatistic.statistic_ative_gift_succ();
    }

    @Override
    public void statistic_active_show() {
        mStatistic.statistic_active_show();
        dkStatistic.statistic_active_show();
    }

    @Override
    public void statistic_reaward_click() {
        mStatistic.statistic_reaward_click();
        dkStatistic.statistic_reaward_click();
    }

    @Override
    public void statistic_login_show() {
        mStatistic.statistic_login_show();
        dkStatistic.statistic_login_show();
    }

    @Override
    public void statistic_login_success() {
        mStatistic.statistic_login_success();
        dkStatistic.statistic_login_success();
    }

    @Override
    public void statistic_videolist_click() {
        mStatistic.statistic_videolist_click();
        dkStatistic.statistic_videolist_click();
    }

    @Override
    public void statistic_order_launch()
    {
        // Like the other events, launch goes to both back ends, MTA first.
        mStatistic.statistic_order_launch();
        dkStatistic.statistic_order_launch();
    }
    @Override
    public void statistic_lebian_showupdate() {
        mStatistic.statistic_lebian_showupdate();
        dkStatistic.statistic_lebian_showupdate();
    }

    @Override
    public void statistic_lebian_clickupdate() {
        mStatistic.statistic_lebian_clickupdate();
        dkStatistic.statistic_lebian_clickupdate();
    }

    @Override
    public void statistic_lebian_updatesuccess() {
        mStatistic.statistic_lebian_updatesuccess();
        dkStatistic.statistic_lebian_updatesuccess();
    }

    @Override
    public void statistic_install_start(String packagename) {
        // The package name is forwarded unchanged to both back ends.
        mStatistic.statistic_install_start(packagename);
        dkStatistic.statistic_install_start(packagename);
    }

    @Override
    public void statistic_install_success(String packagename) {
        // Same pattern as install start: one package name, both back ends.
        mStatistic.statistic_install_success(packagename);
        dkStatistic.statistic_install_success(packagename);
    }

    @Override
    public void statistic_download_success() {
        mStatistic.statistic_download_success();
        dkStatistic.statistic_download_success();
    }

    @Override
    public void statistic_submit_gameinfo(String game_info) {
        // Game info is reported only to the DKOwner back end; the MTA back end never receives it.
        dkStatistic.statistic_submit_gameinfo(game_info);
    }

    /**
     * One instance is shared by the whole process once getInstance has created it.
     */
    private static StatisticTools sInstance;
    /**
     * Only the context from the first call is used; later calls ignore their context and return
     * the existing instance.
     */
    public static StatisticTools getInstance(Context context){
        if(sInstance == null){
            sInstance = new StatisticTools(context);
        }
        return sInstance;
    }
}
