/*
 * Runs the splash screen and the home screen. HomePresenter loads the data and calls back through
 * the HomeView, SplashView and IDownloadView methods, which fill the logo, online-time text,
 * gallery, news pager and video views. showGameUpdate stores gameMode, and that value later
 * decides what the game button does. Video playback is kept in step with the video list by
 * EventBus events whose msg.obj carries a VideoNode; they are only received between onStart and
 * onStop.
 */
package com.bridetra.booking;

import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bridetra.applib.eventbus.EventBusTools;
import com.bridetra.applib.glide.GlideUtil;
import com.bridetra.applib.utils.AppUtils;
import com.bridetra.applib.utils.SharedUtil;
import com.bridetra.booking.adapter.HomeNewsFragmentPagerAdapter;
import com.bridetra.booking.bean.ArticleCategoriesBean;
import com.bridetra.booking.bean.ArticlesBean;
import com.bridetra.booking.bean.GongGaoBean;
import com.bridetra.booking.bean.SimpleVideoBean;
import com.bridetra.booking.bean.VideoNode;
import com.bridetra.booking.bean.WholeNewsBean;
import com.bridetra.booking.config.Constants;
import com.bridetra.booking.download.ApkTools;
import com.bridetra.booking.dummy.HomeNewsData;
import com.bridetra.booking.event.RequestPlayVideoEvent;
import com.bridetra.booking.event.ResumeDownloadEvent;
import com.bridetra.booking.event.VideoEndPlayEvent;
import com.bridetra.booking.event.VideoStartPlayEvent;
import com.bridetra.booking.home.HomePresenter;
import com.bridetra.booking.model.ActiveModel;
import com.bridetra.booking.preview.ThumbViewInfo;
import com.bridetra.booking.statistics.StatisticTools;
import com.bridetra.booking.tools.DKAcountHelper;
import com.bridetra.booking.tools.RouteUtils;
import com.bridetra.booking.view.DKDialog;
import com.bridetra.booking.view.HomeView;
import com.bridetra.booking.view.IDownloadView;
import com.bridetra.booking.view.SplashView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 启动页 + 首页：闪屏、游戏状态按钮、视频、画廊与新闻分页，由 HomePresenter 驱动
 */
public class MainActivity extends AppCompatActivity implements HomeView, SplashView, IDownloadView {

    /** 领奖成功后由 RouteUtils 置位 */
    public static boolean hasGetPrize = false;

    /**
     * Created near the end of onCreate. The click listeners read it only when clicked, after
     * onCreate has finished, so the order is safe.
     */
    private HomePresenter mPresenter;
    private HomeNewsFragmentPagerAdapter newsAdapter;
    private View splashLayout;
    private ImageView ivLogo, ivVideoCover;
    private TextView tvOnlineTime, tvDownload;
    private VideoView videoView;
    private LinearLayout llGallery;
    private ViewPager vpNews;
    private Button btnGame;
    private ProgressBar pbDownload;
    private DKDialog noNetDialog;
    /**
     * Stays null until the presenter calls setQQKey, and the QQ button passes whatever value it
     * holds at click time.
     */
    private String qqKey;
    /**
     * Holds 0 until showGameUpdate sets it, and onGameClick does nothing for a value that matches
     * none of its cases.
     */
    private int gameMode;
    /** 正在播放的列表视频，播放默认视频时为 null */
    private VideoNode currentNode;

    /**
     * Views are bound first, listeners are attached next, then the presenter is created and given
     * both view interfaces before loadData. This order lets the presenter's callbacks always find
     * bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        splashLayout = findViewById(R.id.splash_layout);
        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        tvOnlineTime = (TextView) findViewById(R.id.tv_online_time);
        ivVideoCover = (ImageView) findViewById(R.id.iv_video_cover);
        videoView = (VideoView) findViewById(R.id.video_view);
        llGallery = (LinearLayout) findViewById(R.id.ll_gallery);
        vpNews = (ViewPager) findViewById(R.id.vp_news);
        btnGame = (Button) findViewById(R.id.btn_game);
        pbDownload = (ProgressBar) findViewById(R.id.pb_download);
        tvDownload = (TextView) findViewById(R.id.tv_download);

        // The splash URL was saved in preferences earlier. On a first launch it is "", and the
        // splash image view keeps its layout default.
        String splashUrl = SharedUtil.getInstance(this).getString(Constants.KEY_FLASHSCREEN_URL);
        if (!TextUtils.isEmpty(splashUrl)) {
            GlideUtil.getInstance().loadImage(this, (ImageView) findViewById(R.id.iv_splash), splashUrl, "");
        }
        ivVideoCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticTools.getInstance(MainActivity.this).statistic_Home_click_playVideo();
                // Plays the presenter's own videoUrl. That is not a list VideoNode, so currentNode
                // is not changed here.
                mPresenter.playSmallView(mPresenter.videoUrl);
            }
        });
        // Every finished playback goes through onVideoEnd, which is what moves playback on to the
        // next list video.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onVideoEnd();
            }
        });
        btnGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGameClick();
            }
        });
        findViewById(R.id.btn_active).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button asks with false, while onCreate makes the same request with true.
                new ActiveModel(MainActivity.this).requestActive(false);
            }
        });
        findViewById(R.id.btn_award).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteUtils.gotoMyAwardActivity(MainActivity.this);
            }
        });
        findViewById(R.id.btn_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.showAnnoucement();
            }
        });
        findViewById(R.id.btn_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticTools.getInstance(MainActivity.this).statistic_Home_click_JoinQQgroup();
                RouteUtils.joinQQGroup(MainActivity.this, qqKey);
            }
        });

        mPresenter = new HomePresenter(this);
        // Both view interfaces are set before loadData, so callbacks from the first load reach
        // this activity.
        mPresenter.setHomeView(this);
        mPresenter.setSplashView(this);
        DKAcountHelper.initAccount(this);
        StatisticTools.getInstance(this).statistic_order_launch();
        // The retry button in the no-network dialog calls loadData too, so a retry repeats both
        // requests.
        loadData();
        new ActiveModel(this).requestActive(true);
    }

    private void loadData() {
        mPresenter.loadHomeData(Constants.BOOKING_ID);
        // The second request asks for download info using the build's app id and channel.
        mPresenter.loadTCpsDownloadInfo(String.valueOf(BuildConfig.APPID), BuildConfig.DKCHANNEL);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events are only received while the activity is started. Events posted while it is
        // stopped, such as a resume-download request, are not delivered here.
        EventBusTools.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBusTools.unregister(this);
    }

    // ---------------- 游戏按钮 / 下载 ----------------

    private void onGameClick() {
        StatisticTools st = StatisticTools.getInstance(this);
        // Download and update both start a download, open starts the game through the presenter,
        // and downloaded starts installing the saved package. Each branch logs its own statistic
        // first.
        switch (gameMode) {
            case Constants.BOOT_DIALOG_MODE_DOWNGAME:
                st.statistic_ClickDownloadGame();
                startDownload();
                break;
            case Constants.BOOT_DIALOG_MODE_OPENGAME:
                st.statistic_click_StartGame();
                mPresenter.startBookingGame();
                break;
            case Constants.BOOT_DIALOG_MODE_UPDATEGAME:
                st.statistic_click_updateGame();
                startDownload();
                break;
            case Constants.BOOT_DIALOG_MODE_DOWNLOADED:
                st.statistic_Home_click_GamePkg();
                // The path is built from the presenter's newPkgDlUrl in the same way
                // isApkDownloaded checks for the file. ApkTools.beforeInstall runs on that path
                // before the installer opens.
                String path = apkPath(mPresenter.newPkgDlUrl);
                ApkTools.beforeInstall(this, path);
                AppUtils.installApk(this, path);
                break;
        }
    }

    /** 已下载的安装包：与 AppUtils.isApkDownloaded 查找的路径一致 */
    private static String apkPath(String url) {
        // The name from the download URL, plus ".apk", placed at the root of external storage.
        return new File(Environment.getExternalStorageDirectory(), AppUtils.parseDownloadFileName(url) + ".apk").getPath();
    }

    private void startDownload() {
        // The running flag is saved before the download starts, so anything that reads
        // DLTASK_RUNNING sees it as running from the start.
        SharedUtil.getInstance(this).saveBoolean(Constants.DLTASK_RUNNING, true);
        pbDownload.setVisibility(View.VISIBLE);
        tvDownload.setVisibility(View.VISIBLE);
        // The presenter runs the download and is given pbDownload to update directly, while the
        // text goes through updateDownloadView.
        mPresenter.dodownloadGameBySystem(this, pbDownload);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResumeDownloadEvent event) {
        // The current task is stopped before startDownload so that the restarted download does not
        // run alongside the earlier one.
        mPresenter.stopDownloadTask();
        startDownload();
    }

    @Override
    public void dismissDownloadView() {
        pbDownload.setVisibility(View.GONE);
        tvDownload.setVisibility(View.GONE);
    }

    /**
     * Both values are shown divided by 1024 with integer math, so 512000 and 2048000 give
     * "500KB/2000KB", and 1500 bytes shows as 1KB.
     */
    @Override
    public void updateDownloadView(int percent, int receiveLength, int contentLength) {
        // DownloadAsyncTask 传入：已下载字节数、总字节数
        tvDownload.setText(percent / 1024 + "KB/" + receiveLength / 1024 + "KB");
    }

    // ---------------- 视频 ----------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RequestPlayVideoEvent event) {
        // msg.obj is cast without a check, so a sender must put a VideoNode there.
        VideoNode node = (VideoNode) event.msg.obj;
        // An end event for the video being replaced is posted before the switch, so the list can
        // reset that item before the new one starts.
        if (currentNode != null) {
            VideoEndPlayEvent end = new VideoEndPlayEvent();
            end.msg.obj = currentNode;
            EventBusTools.post(end);
        }
        currentNode = node;
        // playVideoWithUrl posts the start event for the new node, because currentNode is set to
        // it first.
        playVideoWithUrl(node.getCurrVideoUrl());
    }

    /** 播放结束：通知列表，并带上下一个视频节点，由 VideoTitleListFragment 接着播放 */
    private void onVideoEnd() {
        // currentNode is cleared first so a default video, where it is null, ends with no event.
        VideoNode ended = currentNode;
        currentNode = null;
        if (ended == null) {
            return;
        }
        // The presenter data or its card list may be null, and then no next node is made.
        List<SimpleVideoBean> videos = mPresenter.getmDatas() == null ? null : mPresenter.getmDatas().getContentCards();
        // Positions are list indexes. With 4 cards, ending at 2 gives a next node at 3, while
        // ending at 3 gives 4, which is not below 4, so no next node is made and currentNode stays
        // null.
        int nextPos = ended.getPosition() + 1;
        if (videos != null && nextPos < videos.size()) {
            VideoNode next = new VideoNode(nextPos);
            next.setCurrVideoUrl(videos.get(nextPos).getVideoUrl());
            ended.setNext(next);
            // The next node becomes current but is not played here. The end event carries it
            // through ended's next link, and a listener then starts it.
            currentNode = next;
        }
        VideoEndPlayEvent event = new VideoEndPlayEvent();
        event.msg.obj = ended;
        EventBusTools.post(event);
    }

    @Override
    public void playVideoWithUrl(String url) {
        // An empty URL leaves the cover and the current video as they are.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ivVideoCover.setVisibility(View.GONE);
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        // A start event is posted only for list videos. The default video and the presenter's own
        // video post none.
        if (currentNode != null) {
            VideoStartPlayEvent event = new VideoStartPlayEvent();
            event.msg.obj = currentNode;
            EventBusTools.post(event);
        }
    }

    @Override
    public void playDefaultVideo(String url) {
        // currentNode is cleared so the default video posts no start event, and its end posts no
        // end event.
        currentNode = null;
        playVideoWithUrl(url);
    }

    @Override
    public void setUpVideoView(String coverUrl, String videoUrl) {
        ivVideoCover.setVisibility(View.VISIBLE);
        // The cover is shown again and the cover image is loaded into it.
        GlideUtil.getInstance().loadImage(this, ivVideoCover, coverUrl, "");
    }

    // ---------------- 首页数据 ----------------

    @Override
    public HomeNewsFragmentPagerAdapter initNewsAdapter(List<ArticlesBean> list) {
        // The adapter is stored here, and initWholeNewsList and setUpNewsPager use it, so the
        // presenter must call this first.
        newsAdapter = new HomeNewsFragmentPagerAdapter(getSupportFragmentManager(), new HomeNewsData(list));
        return newsAdapter;
    }

    @Override
    public void initWholeNewsList(List<WholeNewsBean> articleList) {
        newsAdapter.setWholeNews(articleList);
    }

    @Override
    public void setUpNewsPager(List<ArticlesBean> articleList, List<ArticleCategoriesBean> categoriesList, List<SimpleVideoBean> videoList) {
        // Videos and titles are given to the adapter before setAdapter, so the pager builds its
        // pages from the full data.
        newsAdapter.setSimpleVideos(videoList);
        newsAdapter.initTitle(categoriesList);
        vpNews.setAdapter(newsAdapter);
    }

    @Override
    public void setUpGallery(List<String> vedioPosterUrl) {
        // The old posters are removed first, so child index j always matches URL j, and the click
        // handler relies on that. A null list leaves the gallery empty.
        llGallery.removeAllViews();
        if (vedioPosterUrl == null) {
            return;
        }
        final List<String> urls = vedioPosterUrl;
        for (int i = 0; i < urls.size(); i++) {
            // A final copy of the loop index, so each click handler keeps the position of its own
            // poster.
            final int position = i;
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each poster has the fixed home_gallery_width and fills the gallery's height.
            llGallery.addView(iv, new LinearLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.home_gallery_width), LinearLayout.LayoutParams.MATCH_PARENT));
            GlideUtil.getInstance().loadImage(this, iv, urls.get(i), "");
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticTools.getInstance(MainActivity.this).statistic_Home_click_Gallery();
                    // The bounds of every poster are measured when clicked rather than when
                    // created, so they reflect where the gallery is scrolled at that moment.
                    ArrayList<ThumbViewInfo> infos = new ArrayList<>();
                    for (int j = 0; j < urls.size(); j++) {
                        ThumbViewInfo info = new ThumbViewInfo(urls.get(j));
                        Rect bounds = new Rect();
                        llGallery.getChildAt(j).getGlobalVisibleRect(bounds);
                        info.setBounds(bounds);
                        infos.add(info);
                    }
                    // The gallery activity gets all posters with their screen bounds and starts at
                    // the poster that was tapped.
                    RouteUtils.startGalleryActivity(MainActivity.this, infos, position);
                }
            });
        }
    }

    @Override
    public void setGameLogoIcon(String gameLogoUrl) {
        GlideUtil.getInstance().loadImage(this, ivLogo, gameLogoUrl, "");
    }

    @Override
    public void setGameOlTime(String title) {
        tvOnlineTime.setText(title);
    }

    @Override
    public void showAnnoucement(final GongGaoBean gonggaoBean) {
        // The dialog text comes from the announcement, and its button is labelled with the mall
        // string.
        final DKDialog dialog = createDialog(gonggaoBean.getTitle(), gonggaoBean.getAnnouncement(), getString(R.string.home_mall));
        ImageView image = (ImageView) dialog.findViewById(R.id.dialog_image);
        // The image view is turned on only for announcements, since the dialog layout is shared
        // with the no-network dialog.
        image.setVisibility(View.VISIBLE);
        GlideUtil.getInstance().loadImage(this, image, gonggaoBean.getAnnouncementImage(), "");
        dialog.findViewById(R.id.dialog_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the mall page opens, so it is gone when the user
                // comes back.
                dialog.dismiss();
                RouteUtils.goToH5NewsView(MainActivity.this, gonggaoBean.getMallUrl(), Constants.WIDE_H5PAGE);
            }
        });
        dialog.show();
    }

    @Override
    public void showActivityUnReady() {
        Toast.makeText(this, R.string.home_activity_unready, Toast.LENGTH_SHORT).show();
    }

    private DKDialog createDialog(String title, String text, String button) {
        DKDialog dialog = new DKDialog(this);
        // The content view must be set before the findViewById lookups below, or they find no
        // views.
        dialog.setContentView(R.layout.dk_home_dialog);
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.dialog_text)).setText(text);
        ((TextView) dialog.findViewById(R.id.dialog_button)).setText(button);
        return dialog;
    }

    // ---------------- 闪屏 ----------------

    @Override
    public void showGameUpdate(long loadTime, int dialogMode) {
        // The splash is hidden and the mode is saved before the button is set up, so a click
        // always uses the mode that matches its label.
        disMissSplashView();
        gameMode = dialogMode;
        StatisticTools st = StatisticTools.getInstance(this);
        int text = 0;
        switch (dialogMode) {
            case Constants.BOOT_DIALOG_MODE_DOWNGAME:
                st.statistic_showDownloadDialog();
                text = R.string.home_game_download;
                break;
            case Constants.BOOT_DIALOG_MODE_OPENGAME:
                st.statistic_show_StartGame();
                text = R.string.home_game_open;
                break;
            case Constants.BOOT_DIALOG_MODE_UPDATEGAME:
                st.statistic_showUpdateDialog();
                text = R.string.home_game_update;
                break;
            case Constants.BOOT_DIALOG_MODE_DOWNLOADED:
                // The downloaded mode logs the same show statistic as the download mode, but with
                // the install label.
                st.statistic_showDownloadDialog();
                text = R.string.home_game_install;
                break;
        }
        // A mode that matches no case leaves text at 0, and the button is hidden.
        if (text == 0) {
            btnGame.setVisibility(View.GONE);
        } else {
            btnGame.setText(text);
            btnGame.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNoNetDialog() {
        // A dialog that is already showing is kept, so repeated no-network callbacks never stack
        // dialogs.
        if (noNetDialog != null && noNetDialog.isShowing()) {
            return;
        }
        noNetDialog = createDialog(getString(R.string.home_nonet_title), getString(R.string.home_nonet_text),
                getString(R.string.home_retry));
        noNetDialog.findViewById(R.id.dialog_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the retry, and if the retry fails again a new
                // dialog can then be created.
                noNetDialog.dismiss();
                loadData();
            }
        });
        noNetDialog.show();
    }

    @Override
    public void setQQKey(String key) {
        qqKey = key;
    }

    @Override
    public void disMissSplashView() {
        splashLayout.setVisibility(View.GONE);
    }

    @Override
    public void showSplashView() {
        splashLayout.setVisibility(View.VISIBLE);
    }

    /**
     * These SplashView and HomeView callbacks are left empty, so presenter calls to them change
     * nothing on this screen.
     */
    @Override
    public void showLogoView() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void showGameUpdateDialog(int gameVersion) {
    }

    @Override
    public void initSplashView() {
    }

    @Override
    public void showGameSplash() {
    }

    @Override
    public void showBaiduLogo() {
    }
}
