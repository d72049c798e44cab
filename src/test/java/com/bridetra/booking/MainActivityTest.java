/*
 * Robolectric tests of MainActivity, the launcher screen: home data, the splash and the game
 * button's modes, downloading the game with resume, opening an installed game, video playback
 * across the news tabs, the announcement dialog and the group link. Each test starts the shared
 * BookingServer, and the app's traffic reaches it through the http.proxyPort and https.proxyPort
 * properties. fake() points those properties at this class's own server for chosen replies, and
 * tearDown points them back. start() rebuilds the activity after destroying any previous one, and
 * started() and bilog() poll for started Intents and logged events.
 */
package com.bridetra.booking;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.bridetra.applib.utils.SharedUtil;
import com.bridetra.booking.config.Constants;
import com.bridetra.booking.download.DownloadAsyncTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.Predicate;

import stubserver.BookingServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MainActivityTest {
    private static final String GAME = "com.bridetra.stubgame";
    private ActivityController<MainActivity> ctl;
    private MainActivity a;
    private Application app;

    @Before
    public void setUp() {
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Points the proxy back at the shared server's port from stub.port, so replies set by
        // fake() do not carry into the next test.
        proxy(System.getProperty("stub.port"));
        if (ctl != null) ctl.pause().stop().destroy();
    }

    /** The server on port answers the app's http and https names. */
    private static void proxy(String port) {
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyPort", port);
    }

    private void start() {
        // Destroying the previous activity first keeps a single MainActivity alive across several
        // start() calls in one test.
        if (ctl != null) ctl.pause().stop().destroy();
        ctl = Robolectric.buildActivity(MainActivity.class).setup();
        a = ctl.get();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
    }

    private boolean bilog(String event) {
        // Waits until the text of the requests recorded at /bilog contains the event name.
        return TestSupport.waitFor(() -> BookingServer.received("/bilog").toString().contains(event));
    }

    /** The next started activity that matches, waiting for it. */
    private Intent started(Predicate<Intent> p) {
        Intent[] hit = new Intent[1];
        TestSupport.waitFor(() -> {
            // Drains the application's started Intents and keeps the first match; Intents that
            // don't match are consumed. The result is null if waitFor gives up before a match.
            for (Intent i; hit[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (p.test(i)) hit[0] = i;
            }
            return hit[0] != null;
        });
        return hit[0];
    }

    /**
     * fake is the port of this class's own server, 0 until it is first started; the server is then
     * reused. Its replies are read from the volatile fields, so a later fake() call changes them
     * on the server's thread without a restart.
     */
    private static int fake;
    private static volatile String homeReply, cpsReply;

    /**
     * Replies the replacement server never gives: this test's own server answers the app's API for
     * a while, and serves the whole game APK whatever range is asked.
     */
    private void fake(String home, String cps) throws Exception {
        homeReply = home;
        cpsReply = cps;
        if (fake == 0) {
            // The handler answers any path ending in .apk with the whole game file and status 200,
            // whatever Range was asked. Paths ending in /home get homeReply, and every other path
            // gets cpsReply.
            fake = BookingServer.serve(0, ex -> {
                String path = ex.getRequestURI().getPath();
                byte[] b = path.endsWith(".apk") ? Files.readAllBytes(Paths.get("target/stubs/game.apk"))
                        : (path.endsWith("/home") ? homeReply : cpsReply).getBytes("UTF-8");
                ex.sendResponseHeaders(200, b.length);
                ex.getResponseBody().write(b);
                ex.close();
            });
        }
        // Sends the app's http and https traffic to this server until proxy() is called again.
        proxy(String.valueOf(fake));
    }

    private static String cps(int status, String pkg) {
        // A code-0 reply whose result carries the status, package name and download URL.
        return "{\"code\":0,\"result\":{\"status\":" + status + ",\"gamePackageName\":\"" + pkg
                + "\",\"gameDownloadUrl\":\"http://static.booking.example/game/0/stubgame.apk\"}}";
    }

    private void waitForMode() {
        // The splash layout going GONE marks that the game mode has been decided.
        assertTrue(TestSupport.waitFor(() -> a.findViewById(R.id.splash_layout).getVisibility() == View.GONE));
    }

    @Test
    public void launcherEntryIsMainActivity() {
        // Resolving the launcher Intent within the app's package shows the manifest maps it to
        // MainActivity; the activity is then started with that Intent.
        Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo ri = app.getPackageManager().resolveActivity(i, 0);
        assertEquals(MainActivity.class.getName(), ri.activityInfo.name);
        ctl = Robolectric.buildActivity(MainActivity.class, i).setup();
        assertTrue(TestSupport.waitFor(() -> ctl.get().findViewById(R.id.btn_game).getVisibility() == View.VISIBLE));
    }

    @Test
    public void homeDataFillsTheHomeScreen() {
        start();
        assertTrue(TestSupport.waitFor(() -> text(R.id.tv_online_time).length() > 0));
        // The home reply's launch date is shown as yyyy.MM.dd followed by 上线.
        assertEquals("2030.06.18上线", text(R.id.tv_online_time));
        ViewPager vp = (ViewPager) a.findViewById(R.id.vp_news);
        String tabs = "";
        // Collects the news pager's page titles in order, each followed by a comma.
        for (int i = 0; i < vp.getAdapter().getCount(); i++) tabs += vp.getAdapter().getPageTitle(i) + ",";
        assertEquals("全部,视频,新闻,公告,攻略,活动,", tabs);
        android.view.ViewGroup gallery = (android.view.ViewGroup) a.findViewById(R.id.ll_gallery);
        assertEquals(3, gallery.getChildCount());
        assertTrue(TestSupport.waitFor(() -> ((android.widget.ImageView) a.findViewById(R.id.iv_video_cover)).getDrawable() != null
                && ((android.widget.ImageView) a.findViewById(R.id.iv_logo)).getDrawable() != null));
        // a gallery tap opens the preview with every image's on-screen rectangle
        gallery.getChildAt(1).performClick();
        Intent i = started(x -> x.getComponent() != null && x.getComponent().getClassName().endsWith("PhotoActivity"));
        assertEquals(1, i.getIntExtra("position", -1));
        assertEquals(3, i.getParcelableArrayListExtra("imagePaths").size());
    }

    @Test
    public void homeRepliesWithoutDataOrResult() throws Exception {
        // With onlineIllustrate in the reply, its text is shown instead of the onlineTime date.
        fake("{\"code\":0,\"result\":{\"onlineIllustrate\":\"二测进行中\",\"onlineTime\":\"2030-06-18 10:00:00\",\"articleCategories\":[]}}", cps(0, GAME));
        start();
        assertTrue(TestSupport.waitFor(() -> text(R.id.tv_online_time).equals("二测进行中")));
        // With neither field, the label falls back to 敬请期待. The two information items, of types 1
        // and 2, have no video card or article.
        fake("{\"code\":0,\"result\":{\"articleCategories\":[],\"information\":[{\"type\":1},{\"type\":2}]}}", cps(0, GAME));
        start();
        assertTrue(TestSupport.waitFor(() -> text(R.id.tv_online_time).equals("敬请期待")));
        // all-news rows without their video card or article: a tap does nothing
        assertTrue(TestSupport.waitFor(() -> tab(0) != null));
        // Tapping both rows must start nothing.
        NewsTest.row(tab(0), 0).itemView.performClick();
        NewsTest.row(tab(0), 1).itemView.performClick();
        assertNull(NewsTest.started(a));
        // A code-0 reply with no result makes the page show the 网络异常 dialog.
        fake("{\"code\":0,\"msg\":\"ok\"}", cps(0, GAME));
        start();
        assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        assertEquals("网络异常", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
        // retry once the real server answers
        proxy(System.getProperty("stub.port"));
        // The dialog button requests the home data again, now from the shared server.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button).performClick();
        assertTrue(TestSupport.waitFor(() -> text(R.id.tv_online_time).equals("2030.06.18上线")));
    }

    @Test
    public void splashShowsTheGameModeAndSendsGameInfo() {
        start();
        waitForMode();
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_game).getVisibility());
        // With the shared server's data, the button offers 下载游戏 and two bilog events are sent.
        assertEquals("下载游戏", text(R.id.btn_game));
        assertTrue(bilog("statistic_showDownloadDialog"));
        assertTrue(bilog("statistic_submit_gameinfo"));
    }

    @Test
    public void gameModesUpdateDownloadedAndNothingToDo() throws Exception {
        // Status 1 with the app's own package gives 更新游戏. Status 0 with an uninstalled package and
        // no file on disk hides the button.
        fake("{\"code\":0,\"msg\":\"ok\"}", cps(1, app.getPackageName()));
        start();
        waitForMode();
        assertEquals("更新游戏", text(R.id.btn_game));
        fake("{\"code\":0,\"msg\":\"ok\"}", cps(0, GAME));
        start();
        waitForMode();
        assertEquals(View.GONE, a.findViewById(R.id.btn_game).getVisibility());
        // downloaded, not installed: install it
        proxy(System.getProperty("stub.port"));
        // An empty stubgame.apk in external storage, named like the end of the download URL, makes
        // the button offer install. The click then starts an ACTION_VIEW Intent for that path.
        File apk = new File(Environment.getExternalStorageDirectory(), "stubgame.apk");
        new FileOutputStream(apk).close();
        start();
        waitForMode();
        assertEquals("安装游戏", text(R.id.btn_game));
        click(R.id.btn_game);
        Intent i = started(x -> Intent.ACTION_VIEW.equals(x.getAction()));
        assertEquals(apk.getPath(), i.getData().getPath());
        assertTrue(bilog("statistic_install_start"));
    }

    @Test
    public void downloadInstallsAndResumesWithRange() throws Exception {
        new File(DownloadAsyncTask.DOWNLOADFOLDER).mkdirs();
        start();
        waitForMode();
        click(R.id.btn_game);
        // DLTASK_RUNNING must be set right after the click and cleared by the time the install
        // Intent with the APK mime type has started at full progress.
        assertTrue(SharedUtil.getInstance(app).getBoolean(Constants.DLTASK_RUNNING));
        Intent i = started(x -> Intent.ACTION_VIEW.equals(x.getAction()));
        assertEquals("application/vnd.android.package-archive", i.getType());
        File apk = new File(i.getData().getPath());
        long size = apk.length();
        assertTrue(size > 0);
        assertEquals(100, ((android.widget.ProgressBar) a.findViewById(R.id.pb_download)).getProgress());
        assertFalse(SharedUtil.getInstance(app).getBoolean(Constants.DLTASK_RUNNING));
        // ApkTools.beforeInstall: the package and the channel from the zip comment
        assertTrue(bilog("com.bridetra.stubgame\\\",\\\"channel\\\":\\\"5510119"));
        // interrupted after 100 bytes: the network coming back resumes from there
        apk.delete();
        // A 100-byte part file, named as the APK path plus FILEAPPED, and the running flag set
        // again are what a broken download leaves. The connectivity broadcast resumes it, and the
        // finished file must have the full size.
        FileOutputStream part = new FileOutputStream(apk.getPath() + DownloadAsyncTask.FILEAPPED);
        part.write(new byte[100]);
        part.close();
        SharedUtil.getInstance(app).saveBoolean(Constants.DLTASK_RUNNING, true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertNotNull(started(x -> Intent.ACTION_VIEW.equals(x.getAction())));
        assertEquals(size, apk.length());
        // a server that ignores the range sends the whole file: it replaces the part
        apk.delete();
        part = new FileOutputStream(apk.getPath() + DownloadAsyncTask.FILEAPPED);
        part.write(new byte[100]);
        part.close();
        // Now this class's server sends the whole file despite the Range, so the 100 bytes must be
        // replaced and the result must equal game.apk byte for byte.
        fake("{\"code\":0,\"msg\":\"ok\"}", cps(0, GAME));
        SharedUtil.getInstance(app).saveBoolean(Constants.DLTASK_RUNNING, true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertNotNull(started(x -> Intent.ACTION_VIEW.equals(x.getAction())));
        assertArrayEquals(Files.readAllBytes(Paths.get("target/stubs/game.apk")), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void openTheInstalledGame() {
        // Registers the game package with a launcher activity in the shadow package manager, so
        // the button offers 开始游戏 and launches that component.
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName game = new ComponentName(GAME, GAME + ".GameActivity");
        android.content.pm.PackageInfo p = new android.content.pm.PackageInfo();
        p.packageName = GAME;
        p.applicationInfo = new android.content.pm.ApplicationInfo();
        p.applicationInfo.packageName = GAME;
        p.applicationInfo.sourceDir = "/none.apk";
        pm.installPackage(p);
        pm.addActivityIfNotPresent(game);
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(game, f);
        start();
        waitForMode();
        assertEquals("开始游戏", text(R.id.btn_game));
        click(R.id.btn_game);
        assertNotNull(started(x -> game.equals(x.getComponent())));
        assertTrue(bilog("statistic_click_StartGame"));
    }

    /**
     * Finds the news pager's fragment at a position by the FragmentPagerAdapter tag.
     */
    private Fragment tab(int pos) {
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_news + ":" + pos);
    }

    @Test
    public void videoTapPlaysAndTheEndMovesOnInBothLists() {
        start();
        assertTrue(TestSupport.waitFor(() -> tab(1) != null && tab(0) != null));
        VideoTitleListFragment videos = (VideoTitleListFragment) tab(1);
        WholeNewsTitleListFragment whole = (WholeNewsTitleListFragment) tab(0);
        RecyclerView rv = (RecyclerView) videos.getView().findViewById(R.id.recyclerView);
        assertTrue(TestSupport.waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null));
        // Tapping the first video row plays it, and the all-news list must mark the same content
        // card, id 101, as playing.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        VideoView vv = (VideoView) a.findViewById(R.id.video_view);
        assertTrue(TestSupport.waitFor(() -> videos.mDatas.get(0).isPlaying()));
        assertTrue(shadowOf(vv).getVideoURIString().endsWith("/video/trailer.mp4"));
        assertEquals("101", playingInWhole(whole));
        // Firing the completion listener by hand moves playback to the next video, id 102, in both
        // lists.
        shadowOf(vv).getOnCompletionListener().onCompletion(null);
        assertTrue(TestSupport.waitFor(() -> videos.mDatas.get(1).isPlaying()));
        assertFalse(videos.mDatas.get(0).isPlaying());
        assertTrue(shadowOf(vv).getVideoURIString().endsWith("/video/gameplay.mp4"));
        assertEquals("102", playingInWhole(whole));
    }

    /**
     * Joins the ids of all-news items whose content card is playing, so an empty string means none
     * is playing.
     */
    private static String playingInWhole(WholeNewsTitleListFragment whole) {
        String ids = "";
        for (com.bridetra.booking.bean.WholeNewsBean b : whole.mDatas) {
            if (b.getContentCard() != null && b.getContentCard().isPlaying()) ids += b.getContentCard().getId();
        }
        return ids;
    }

    @Test
    public void announcementDialogOpensTheMall() {
        start();
        waitForMode();
        // The notice button shows the 公告 dialog, whose button starts RecommendActivity on the mall
        // page.
        click(R.id.btn_notice);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("公告", ((TextView) d.findViewById(R.id.dialog_title)).getText().toString());
        assertTrue(((TextView) d.findViewById(R.id.dialog_text)).getText().toString().startsWith("首轮测试"));
        d.findViewById(R.id.dialog_button).performClick();
        Intent i = started(x -> x.getComponent() != null && x.getComponent().getClassName().endsWith("RecommendActivity"));
        assertEquals("http://static.booking.example/mall/index.html", i.getStringExtra("pageurl"));
    }

    @Test
    public void joinQQGroupWithTheKeyOrToast() {
        start();
        waitForMode();
        click(R.id.btn_qq);
        // The group button starts an Intent whose data scheme matches and whose data string ends
        // with the encoded group key; the click is also logged.
        Intent i = started(x -> x.getData() != null && "mqqopensdkapi".equals(x.getData().getScheme()));
        assertTrue(i.getDataString().endsWith("k%3DqKeyForTheTestGroup"));
        assertTrue(bilog("statistic_Home_click_JoinQQgroup"));
        // checkActivities(true) makes starting an Intent that no activity resolves fail, so the
        // second tap takes the error path and shows the install-check toast.
        shadowOf(app).checkActivities(true);
        click(R.id.btn_qq);
        assertEquals("请检查是否安装了QQ", ShadowToast.getTextOfLatestToast());
    }
}
