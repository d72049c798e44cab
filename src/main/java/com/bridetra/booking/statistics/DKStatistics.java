/*
 * Declares one method per tracked user action, so each implementation must handle every event.
 * Twenty-five take no argument, while the two install events and the game-info event carry a
 * string.
 */
package com.bridetra.booking.statistics;

/**
 * 统计接口：StatisticTools 把每个事件分发给 MTA 与自有统计两个实现
 */
public interface DKStatistics {

    void statistic_showUpdateDialog();

    void statistic_showDownloadDialog();

    void statistic_ClickDownloadGame();

    void statistic_show_StartGame();

    void statistic_click_updateGame();

    void statistic_click_StartGame();

    void statistic_Home_click_playVideo();

    void statistic_Home_click_Gallery();

    void statistic_Home_click_GamePkg();

    void statistic_Home_click_JoinQQgroup();

    void statistic_Home_click_NewsItem();

    void statistic_SignIn_click();

    void statistic_SignIn_click_Succ();

    void statistic_ative_gift_click();

    void statistic_ative_gift_succ();

    void statistic_active_show();

    void statistic_reaward_click();

    void statistic_login_show();

    void statistic_login_success();

    void statistic_videolist_click();

    void statistic_order_launch();

    void statistic_lebian_showupdate();

    void statistic_lebian_clickupdate();

    void statistic_lebian_updatesuccess();

    /**
     * Takes a package name as its only payload.
     */
    void statistic_install_start(String packagename);

    /**
     * Same payload shape as the install-start event.
     */
    void statistic_install_success(String packagename);

    void statistic_download_success();

    /**
     * Takes one string describing the game, passed on as the event's payload.
     */
    void statistic_submit_gameinfo(String game_info);
}
