/*
 * Fetches home-page data and download/update info and passes the results to HomePresenter.
 * loadHomeData turns the home reply into a launch title and an announcement bean. It feeds each
 * part to a presenter setter and stores the article categories in GameBookingIns, the same shared
 * instance the news adapter asks for category titles. loadTCpsDownloadInfo stores the splash
 * background and cache path in shared preferences and reports the server status through
 * CheckUpdateCallback. It then submits statistics about the locally installed game package. Both
 * requests attach the same login-derived auth string.
 */
package com.bridetra.booking.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bridetra.applib.DemoApplication;
import com.bridetra.applib.glide.GlideUtil;
import com.bridetra.applib.utils.SharedUtil;
import com.bridetra.booking.BuildConfig;
import com.bridetra.booking.bean.GongGaoBean;
import com.bridetra.booking.config.Constants;
import com.bridetra.booking.download.ApkTools;
import com.bridetra.booking.home.HomePresenter;
import com.bridetra.booking.interfc.CheckUpdateCallback;
import com.bridetra.booking.json.JSONBuilder;
import com.bridetra.booking.netresult.HomeDataResult;
import com.bridetra.booking.netresult.TCpsDownloadBean;
import com.bridetra.booking.statistics.StaticApkInfo;
import com.bridetra.booking.statistics.StatisticTools;
import com.bridetra.booking.tools.DKAcountHelper;
import com.bridetra.booking.tools.DKUtils;
import com.bridetra.booking.tools.GameBookingIns;
import com.bridetra.dknet.NetManager;
import com.bridetra.dknet.bean.BaseResult;
import com.bridetra.dknet.retrofit.DefaultSubscriber;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HomeModel {

    private HomePresenter mPresenter; // 将返回结果交由 presenter 进行处理

    public HomeModel(HomePresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * A null result body shows the network error dialog and stops, so none of the presenter
     * setters run.
     */
    public void loadHomeData(final String bookingId) {
        NetManager.requestData(BuildConfig.SERVERHOST, Constants.API_HOME_ACTION,
                JSONBuilder.getInstance().buildBookingInfo(mPresenter.getContext(), bookingId),
                new DefaultSubscriber<HomeDataResult>() {
                    @Override
                    public void onSuccess(HomeDataResult data) {
                        //通知presenter更新界面
                        HomeDataResult.ResultBean resultBean = data.getResult();

                        if (resultBean == null) {
                            mPresenter.showNetworkErrorDialog();
                            return;
                        }
                        if (mPresenter != null) {
                            // Shown when the server sends neither a launch note nor a parsable
                            // launch time. A non-empty onlineIllustrate is used as is. Otherwise,
                            // a time in "yyyy-MM-dd HH:mm:ss" form is reformatted as "yyyy.MM.dd"
                            // with 上线 appended. If parsing fails, the default stays.
                            String onlineTitle = "敬请期待";
                            if (TextUtils.isEmpty(resultBean.getOnlineIllustrate())) {
                                String onlineTime = resultBean.getOnlineTime();
                                if (!TextUtils.isEmpty(onlineTime)) {
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date date = null;
                                    try {
                                        date = sdf.parse(onlineTime);
                                        sdf = new SimpleDateFormat("yyyy.MM.dd");
                                        onlineTitle = sdf.format(date);
                                        onlineTitle += "上线";
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                onlineTitle = resultBean.getOnlineIllustrate();
                            }

                            // The announcement fields are copied from the result into a separate
                            // GongGaoBean before being handed to the presenter.
                            GongGaoBean gongGaoBean=new GongGaoBean();
                            gongGaoBean.setAnnouncement(resultBean.getAnnouncement());
                            gongGaoBean.setAnnouncementImage(resultBean.getAnnouncementImage());
                            gongGaoBean.setTitle(resultBean.getAnnouncementTitle());
                            gongGaoBean.setMallUrl(resultBean.getMallUrl());

                            mPresenter.setGongGaoData(gongGaoBean);
                            mPresenter.setmDatas(resultBean);
                            mPresenter.setHomeInfoTitle(onlineTitle);
                            mPresenter.setGameLogo(resultBean.getLogoUrl());
                            mPresenter.setUpNewsPager(resultBean.getArticles(), resultBean.getArticleCategories(),
                                    resultBean.getContentCards(), resultBean.getInformation());
                            // The categories go to the presenter for the news pager and to the
                            // shared GameBookingIns, where the adapter later looks up category
                            // titles.
                            GameBookingIns.getInstance().setArticleCategories(resultBean.getArticleCategories());

                            mPresenter.setUpVideoView(resultBean.getCoverUrl(), resultBean.getVideoUrl());
                            mPresenter.setUpGallery(resultBean.getImages());
                            mPresenter.videoUrl = resultBean.getVideoUrl();
                            mPresenter.setQQGroupKey(resultBean.getQqGroupKey());
                        }

                    }

                    @Override
                    public void onError(Throwable e, BaseResult result) {
                        e.printStackTrace();
                        // Any request failure shows the same error dialog as a missing result
                        // body.
                        mPresenter.showNetworkErrorDialog();
                    }
                }, getCurrentAuthStr(), HomeDataResult.class);
    }

    /**
     * callback is invoked only on a usable reply. On a missing result or a request error, only the
     * error dialog is shown and callback is never called.
     */
    public void loadTCpsDownloadInfo(final String appID, final String gameChannel, final CheckUpdateCallback callback) {
        NetManager.requestData(BuildConfig.SERVERHOST, Constants.API_TCPS_DOWNLOADER_ACTION,
                JSONBuilder.getInstance().buildTcpsDownloadInfo(mPresenter.getContext(), appID, gameChannel),
                new DefaultSubscriber<TCpsDownloadBean>() {
                    @Override
                    public void onSuccess(TCpsDownloadBean data) {

                        TCpsDownloadBean.ResultBean resultBean = data == null ? null : data.getResult();
                        if (resultBean == null) {
                            mPresenter.showNetworkErrorDialog();
                            return;
                        }

                        mPresenter.setDownloaderDatas(resultBean);
                        mPresenter.newPkgDlUrl = resultBean.getGameDownloadUrl();
                        Context context = mPresenter.getContext();

                        // The background URL and data path are saved for later reads under these
                        // keys. The background image is also preloaded through Glide.
                        SharedUtil.getInstance(context).saveString(Constants.KEY_FLASHSCREEN_URL, resultBean.getBackgroundUrl());
                        SharedUtil.getInstance(context).saveString(Constants.KEY_3RDCACHE_NAME, resultBean.getDataPath());
                        GlideUtil.getInstance().loadImageOnly(context,resultBean.getBackgroundUrl() );

                        //回调通知
                        if (resultBean.getStatus() == 1){
                            //可以进游戏
                            callback.onResult(Constants.CHK_NEW_UPDATE);
                        }else {
                            // A status of 1 reports CHK_NEW_UPDATE, and any other status reports
                            // CHK_NO_UPDATE. The callback runs before the install statistics below
                            // are gathered.
                            callback.onResult(Constants.CHK_NO_UPDATE);
                        }

                        // 提交游戏安装统计信息
                        StaticApkInfo staticApkInfo= new StaticApkInfo();
                        // Install statistics start with the empty install type and the game cache
                        // times, then add the package name and channel when the game is installed.
                        staticApkInfo.setInstallType(StaticApkInfo.INSTALLTYPE_EMPTY);
                        staticApkInfo.setCacheFileDate(DKUtils.getGameCacheTimes(mPresenter.getContext()));
                        PackageManager pm=context.getPackageManager();
                        PackageInfo info = null;
                        try {
                            // If the game package is not installed, NameNotFoundException is
                            // caught and info stays null, so empty package name and channel are
                            // reported.
                            info = pm.getPackageInfo(resultBean.getGamePackageName(), PackageManager.GET_ACTIVITIES);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (info!=null){
                            staticApkInfo.setPkgName(resultBean.getGamePackageName());
                            ApplicationInfo appInfo = info.applicationInfo;
                            File apkFile = new File(appInfo.sourceDir);
                            // The channel is read from the installed APK file at its sourceDir,
                            // not taken from the server reply.
                            staticApkInfo.setChannel(ApkTools.getChannelFromZip(apkFile));//从apk中读取渠道号
                        }else {
                            staticApkInfo.setPkgName("");
                            staticApkInfo.setChannel("");
                        }

                        // Submitted on every successful reply, whether or not the game is
                        // installed.
                        StatisticTools.getInstance(context).statistic_submit_gameinfo(staticApkInfo.toString());
                    }

                    @Override
                    public void onError(Throwable e, BaseResult result) {
                        e.printStackTrace();
                        mPresenter.showNetworkErrorDialog();
                    }
                }, getCurrentAuthStr(), TCpsDownloadBean.class);
    }

    /**
     * When logged in, returns the literal prefix, user id and token joined by underscores, the
     * same format ActiveModel builds. Otherwise it returns an empty string.
     */
    private String getCurrentAuthStr() {
        if (DKAcountHelper.isUserLogin(DemoApplication.getAppInstance())) {
            return "YOUR_APP_ID" + "_" + DKAcountHelper.getLoginUserId(DemoApplication.getAppInstance())
                    + "_" + DKAcountHelper.getLoginUserToken(DemoApplication.getAppInstance());
        }
        return "";
    }
}
