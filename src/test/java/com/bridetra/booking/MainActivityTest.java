package com.bridetra.booking;

import static org.junit.Assert.*;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.BookingServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MainActivityTest {
    private ActivityController<MainActivity> ctl;
    private MainActivity a;

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        if (ctl != null) ctl.pause().stop().destroy();
    }

    private void start() {
        ctl = Robolectric.buildActivity(MainActivity.class).setup();
        a = ctl.get();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void job1_homeDataFillsTheHomeScreen() {
        start();
        assertTrue(TestSupport.waitFor(() -> text(R.id.tv_online_time).length() > 0));
        assertEquals("2030.06.18上线", text(R.id.tv_online_time));
        ViewPager vp = (ViewPager) a.findViewById(R.id.vp_news);
        assertEquals(6, vp.getAdapter().getCount());
        assertEquals("视频", vp.getAdapter().getPageTitle(1));
        assertEquals("活动", vp.getAdapter().getPageTitle(5));
    }

    @Test
    public void job2_splashShowsTheGameModeAndSendsGameInfo() {
        start();
        Button game = (Button) a.findViewById(R.id.btn_game);
        assertTrue(TestSupport.waitFor(() -> game.getVisibility() == View.VISIBLE));
        assertEquals("下载游戏", game.getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.splash_layout).getVisibility());
        assertTrue(TestSupport.waitFor(() -> BookingServer.received("/bilog").toString().contains("statistic_submit_gameinfo")));
    }
}
