/*
 * Collects app-wide configuration as static fields: the channel and booking id taken from build
 * config, a few mutable strings and a flag that other code may overwrite at runtime, the server
 * host and API paths, the storage folder, JSON and preference keys, and integer codes for update
 * checks, video states, carriers, SDK results and startup dialog modes.
 */
package com.bridetra.booking.config;

import android.os.Environment;

import com.bridetra.booking.BuildConfig;

public class Constants {
    public static String CHANNEL = BuildConfig.DKCHANNEL;
    /**
     * These are public, non-final and start empty, so readers see the empty string until some code
     * assigns them.
     */
    public static String QQQroupKey = "";
    public static String MallUrl = "";
    public static String MyBalance = "";

    public static final boolean DEBUG = false;

    public static final String PKG_VERSION = "1.0";

    public static final int PKG_VERSIONCODE = 100;

    // 持久化的3rdcache包名
    public static final String KEY_3RDCACHE_NAME = "com.bridetra.3rdcache";

    public static final String BDPLATFORM_BI_ANALYTICS_URL = "http://state.analytics.example/bilog";

    public static boolean isIgnoreNet = false;

    // 服务器地址
    public static final String SERVER_HOST = "http://api.booking.example";

    /**
     * Each API path begins with a slash and carries no host.
     */
    public static final String API_HOME_ACTION = "/api/booking/home";

    public static final String API_BOOKING_ACTIVE = "/api/booking/activity/home";

    public static final String API_BOOKING_AWARDLIST = "/api/booking/user/reward/list";

    public static final String API_BOOKING_CHECKIN_LIST = "/api/booking/checkin/list";

    public static final String API_BOOKING_CHECKIN = "/api/booking/checkin";

    public static final String API_BOOKINGINFO_ACTION = "/api/booking/info";

    public static final String API_BOOKING_LOGINAWARD = "/api/booking/login/receive/award";

    // 获取tcps下载链接解析表
    public static final String API_TCPS_DOWNLOADER_ACTION = "/api/booking/cps/info";

    // 预约Id
    public static final String BOOKING_ID = String.valueOf(BuildConfig.BOOKINGID);

    /**
     * Computed once when the class loads and ends in a slash, so a file name can be appended
     * directly.
     */
    public static final String SDCARD_FOLDER = Environment
            .getExternalStorageDirectory().toString()
            + "/";

    // json解析key值
    public static final String JSON_BOOKINGID = "bookingId";

    public static final String JSON_SIGNID = "signId";

    public static final String KEY_FLASHSCREEN_URL = "FlashScreenUrl";

    public static final String KEY_LASTEST_INSTALLED_PKGNAME="com.bridetra.lastestinspkg";

    /**
     * Update-check results: 1 means a new version and 0 means none.
     */
    public static final int CHK_NEW_UPDATE = 1;

    public static final int CHK_NO_UPDATE = 0;

    public static final int LEFTSPACE_H5PAGE = 2;

    public static final int WIDE_H5PAGE = 1;

    /**
     * Video states run from 0 to 3 and are all distinct, so one int can hold the current playback
     * state.
     */
    public static final int VIDEO_UNSTART = 0;

    public static final int VIDEO_PLAYING = 1;

    public static final int VIDEO_PLAYOVER = 2;

    public static final int VIDEO_PAUSED = 3;

    public static final int GAMENEWS_PAGESIZE = 12;

    public static final String DLTASK_RUNNING = "dltask_running";

    public static final String CHINA_MOBILE = "cm";

    public static final String CHINA_TELCOM = "ct";

    public static final String CHINA_UNICOM = "cu";

    public static final String CHINA_OTHER = "other";

    public static final String SIM_TYPE = "mnc";

    // lbsdk返回的值
    public static final int LBSDK_UNKNOW_ERROR = 1;

    /**
     * The lbsdk result codes use positive values for answers (2 no update, 3 update, 4 forced
     * update) and negative values for failed or unready requests, while 1 marks an unknown error.
     */
    public static final int LBSDK_HAS_UPDATE = 3;

    public static final int LBSDK_HAS_FORCEUPDATE = 4;

    public static final int LBSDK_NOUPDATE = 2;

    public static final int LBSDK_REQUEST_FAILED = -1;

    public static final int LBSDK_UPDATE_UNREADY = -2;

    // 首页加载游戏后快捷方式dialog是那种模式
    public static final int BOOT_DIALOG_MODE_DOWNGAME = 1;

    /**
     * Startup dialog modes run from 1 to 5, one per dialog variant.
     */
    public static final int BOOT_DIALOG_MODE_OPENGAME = 2;

    public static final int BOOT_DIALOG_MODE_UPDATEGAME = 3;

    public static final int BOOT_DIALOG_MODE_DOWNLOADED = 4;

    public static final int BOOT_DIALOG_MODE_NOUPDATE = 5;

}
