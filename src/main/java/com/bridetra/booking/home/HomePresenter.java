/*
 * Sits between the home and splash screens and HomeModel, which is built with this presenter as
 * its argument. The public setters forward data to HomeView or SplashView, and the load methods
 * pass requests on to the model. Both views must be attached through setHomeView and setSplashView
 * before any forwarding method runs, because those methods dereference the views without null
 * checks. The presenter also keeps the latest home data, announcement and download info;
 * loadTCpsDownloadInfo reads the download info to pick a splash dialog mode. It keeps the current
 * download task so stopDownloadTask can stop it.
 */
package com.bridetra.booking.home;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bridetra.applib.DemoApplication;
import com.bridetra.applib.utils.AppUtils;
import com.bridetra.applib.utils.SharedUtil;
import com.bridetra.booking.bean.ArticleCategoriesBean;
import com.bridetra.booking.bean.ArticlesBean;
import com.bridetra.booking.bean.GongGaoBean;
import com.bridetra.booking.bean.SimpleVideoBean;
import com.bridetra.booking.bean.WholeNewsBean;
import com.bridetra.booking.config.Constants;
import com.bridetra.booking.download.ApkTools;
import com.bridetra.booking.download.DownloadAsyncTask;
import com.bridetra.booking.interfc.CheckUpdateCallback;
import com.bridetra.booking.interfc.OnHomePageLoadListener;
import com.bridetra.booking.model.HomeModel;
import com.bridetra.booking.netresult.HomeDataResult;
import com.bridetra.booking.netresult.TCpsDownloadBean;
import com.bridetra.booking.statistics.StatisticTools;
import com.bridetra.booking.view.HomeView;
import com.bridetra.booking.view.IDownloadView;
import com.bridetra.booking.view.SplashView;

import java.util.List;

public class HomePresenter {
    /**
     * May be null, in which case getContext falls back to the application instance.
     */
    private Activity mContext;
    private HomeView homeView;
    private SplashView splashView;
    private HomeModel mModel;
    private DownloadAsyncTask downloadTask;
    /**
     * Set from outside; showActivityNoReady dereferences it, so it must be set before that call.
     */
    private HomeDataResult.ResultBean mDatas;
    private GongGaoBean gongGaoData;
    private TCpsDownloadBean.ResultBean downloaderDatas;
    /**
     * Stamped when the download-info request starts and subtracted in its callback to give the
     * elapsed splash time.
     */
    private long startLoadingTime;
    /**
     * Last result code from the update check, compared against Constants.CHK_NEW_UPDATE.
     */
    private int mDkUpdateState = 0;

    public String videoUrl = null;
    //TCps　使用
    public String newPkgDlUrl;


    /**
     * The model built here can be replaced through setHomeModel; the load methods skip their work
     * when it has been set to null.
     */
    public HomePresenter(AppCompatActivity mContext) {
        this.mContext = mContext;
        mModel = new HomeModel(this);
    }

    public TCpsDownloadBean.ResultBean getDownloaderDatas() {
        return downloaderDatas;
    }

    public void setDownloaderDatas(TCpsDownloadBean.ResultBean downloaderDatas) {
        this.downloaderDatas = downloaderDatas;
    }

    public HomeDataResult.ResultBean getmDatas() {
        return mDatas;
    }

    public void setmDatas(HomeDataResult.ResultBean mDatas) {
        this.mDatas = mDatas;
    }

    public void setHomeView(HomeView homeView) {
        this.homeView = homeView;
    }

    public void setSplashView(SplashView splashView) {
        this.splashView = splashView;
    }

    public void setHomeModel(HomeModel mModel) {
        this.mModel = mModel;
    }

    private OnHomePageLoadListener homeLoadListener;

    public void setHomeInfoTitle(String title) {
        homeView.setGameOlTime(title);
    }

    public void setGameLogo(String logoUrl) {
        homeView.setGameLogoIcon(logoUrl);
    }

    public void setUpVideoView(String imageUrl, String videoUrl) {
        homeView.setUpVideoView(imageUrl, videoUrl);
    }

    /**
     * The same article list is handed both to initNewsAdapter and to setUpNewsPager, so the
     * adapter and the pager share that data.
     */
    public void setUpNewsPager(List<ArticlesBean> data, List<ArticleCategoriesBean> articleCategoriesBeen, List<SimpleVideoBean> videosData, List<WholeNewsBean> wholeNewsDatas) {
        homeView.initNewsAdapter(data);//初始化Adapter数据集合
        homeView.initWholeNewsList(wholeNewsDatas);//初始整体新闻列表
        homeView.setUpNewsPager(data, articleCategoriesBeen, videosData);
    }

    public void setUpGallery(List<String> coverUrl) {
        homeView.setUpGallery(coverUrl);
    }

    public void setQQGroupKey(String groupKey) {
        splashView.setQQKey(groupKey);
    }

    public void showDKGameUpdate(long loadTime, int dialogMode) {
        splashView.showGameUpdate(loadTime, dialogMode);
    }

    public void disMissSplashView() {
        splashView.disMissSplashView();
    }

    public void loadHomeData(String channelId) {
        if (mModel != null) {
            mModel.loadHomeData(channelId);
        }
    }

    /**
     * Records the start time, then picks a splash dialog mode in the callback. With a new update
     * and the game package installed, the mode is UPDATEGAME when that package equals this app's
     * own package and OPENGAME otherwise. If the package is not installed, it is DOWNLOADED or
     * DOWNGAME, depending on whether the APK at the download URL is already on the device. Any
     * other result code shows NOUPDATE with a fixed 4001L load time instead of the measured one.
     */
    public void loadTCpsDownloadInfo(String gameCode, String channelId) {
        if (mModel != null) {
            startLoadingTime = System.currentTimeMillis();

            mModel.loadTCpsDownloadInfo(gameCode, channelId, new CheckUpdateCallback() {
                @Override
                public void onResult(int resultCode) {

                    mDkUpdateState = resultCode;

                    if (mDkUpdateState == Constants.CHK_NEW_UPDATE) {

                        // Elapsed time since the request began: a callback arriving 1200 ms after
                        // the start passes 1200 as the load time.
                        long splashViewloadingUse = System.currentTimeMillis() - startLoadingTime;
                        // downloaderDatas must already hold the download info when a new update is
                        // reported, since it is read here without a null check.
                        if (AppUtils.getAppPackageInfo(mContext, downloaderDatas.getGamePackageName()) != null) {
                            //若当前APP的包名==渠道替换的游戏的包名，那么说明已经替换过了。
                            if (downloaderDatas.getGamePackageName()
                                    .equals(AppUtils.getPackageName(mContext))) {
                                showDKGameUpdate(splashViewloadingUse, Constants.BOOT_DIALOG_MODE_UPDATEGAME);
                            } else {
                                showDKGameUpdate(splashViewloadingUse, Constants.BOOT_DIALOG_MODE_OPENGAME);
                            }
                        } else { //used to control whether show install dialog
                            //未安装：根据安装包是否已下载选择状态
                            if (AppUtils.isApkDownloaded(downloaderDatas.getGameDownloadUrl())) {
                                showDKGameUpdate(splashViewloadingUse, Constants.BOOT_DIALOG_MODE_DOWNLOADED);
                            } else {
                                showDKGameUpdate(splashViewloadingUse, Constants.BOOT_DIALOG_MODE_DOWNGAME);
                            }
                        }
                    } else {
                        showDKGameUpdate(4001L, Constants.BOOT_DIALOG_MODE_NOUPDATE);
                    }
                }
            });
        }
    }

    /**
     * Does nothing when newPkgDlUrl is null or empty. Otherwise it runs a DownloadAsyncTask bound
     * to the given progress bar and forwards each progress report to the download view.
     */
    public void dodownloadGameBySystem(IDownloadView downloadView, ProgressBar progressbar) {
        if (!TextUtils.isEmpty(newPkgDlUrl)) {
            downloadTask = new DownloadAsyncTask(progressbar);
            downloadTask.setDownloadListener(new DownloadAsyncTask.onDownloadListener() {
                @Override
                public void onDownloadProgress(int downloadSize, int speed, int progress) {
                    downloadView.updateDownloadView(downloadSize, speed, progress);
                }

                @Override
                public void onDownloadCompleted() {
                    // On completion, it clears the running flag in shared preferences, records a
                    // success statistic, dismisses the view, then prepares and installs the file.
                    SharedUtil.getInstance(HomePresenter.this.getContext()).saveBoolean(Constants.DLTASK_RUNNING, false);
                    StatisticTools.getInstance(HomePresenter.this.getContext()).statistic_download_success();

                    Toast.makeText(DemoApplication.getAppInstance(), "下载完成了", Toast.LENGTH_SHORT).show();
                    downloadView.dismissDownloadView();
                    // Both install steps use the static path on DownloadAsyncTask rather than a
                    // value passed to the callback.
                    ApkTools.beforeInstall(DemoApplication.getAppInstance(), DownloadAsyncTask.mDLFILEPATH);
                    AppUtils.installApk(DemoApplication.getAppInstance(), DownloadAsyncTask.mDLFILEPATH);
                }
            });
            downloadTask.execute(newPkgDlUrl);
        }
    }

    /**
     * Stops the current task and drops the reference, so repeated calls do nothing until a new
     * download starts.
     */
    public void stopDownloadTask() {
        if (downloadTask != null) {
            downloadTask.stopDownload();
            downloadTask = null;
        }
    }


    //完全依赖：AppUtils.doStartApplicationWithPackageName
    public void startBookingGame() {
        // Launches the game only when download info is present and its package name is non-empty;
        // otherwise it does nothing.
        if (downloaderDatas != null) {
            if (!TextUtils.isEmpty(downloaderDatas.getGamePackageName()))
                AppUtils.doStartApplicationWithPackageName(mContext, downloaderDatas.getGamePackageName());
        }
    }

    /**
     * Lets the download callbacks reach a context even when no activity was supplied.
     */
    public Context getContext() {
        return mContext == null ? DemoApplication.getAppInstance() : mContext;
    }

    public void showNetworkErrorDialog() {
        splashView.showNoNetDialog();
    }

    public void playSmallView(String videoUrl) {
        homeView.playDefaultVideo(videoUrl);
    }

    /**
     * Shows the not-ready notice only when the activity URL is null or empty.
     */
    public void showActivityNoReady() {
        if (TextUtils.isEmpty(mDatas.getActivityUrl())) {
            homeView.showActivityUnReady();
        }
    }

    public void setHomePageLoadListener(OnHomePageLoadListener listener) {
        this.homeLoadListener = listener;
    }

    /**
     * With no listener registered, the call is silently ignored.
     */
    public void doHomePageLoadFinished() {
        if (homeLoadListener != null)
            homeLoadListener.onHomeLoadFinished();
    }

    public void showAnnoucement() {
        // Does nothing until setGongGaoData has supplied a non-null announcement.
        if (gongGaoData != null)
            homeView.showAnnoucement(gongGaoData);
    }

    public void setGongGaoData(GongGaoBean t) {
        this.gongGaoData = t;
    }
}
