/*
 * Drives the home screen's news pager against the stub server. Each test starts the server, builds
 * MainActivity and waits until the pager's adapter has pages, which arrive through network
 * callbacks run on the main looper. The helpers page and row switch to a tab and scroll its list
 * until the wanted fragment and row exist. The helper started picks out the RecommendActivity
 * intent that a clicked row queued. The tests check a category tab, the all-news list, the toast
 * for an article with no link, and that recreating the activity rebuilds the same tab types.
 */
package com.bridetra.booking;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The news tabs and the all-news list of the home screen, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp") // room for the news pager under the video and gallery
public class NewsTest {

    MainActivity home;
    ViewPager pager;

    /**
     * Kept beside home so that a test can recreate the activity; after recreate, home and pager
     * still point at the old instance until they are reassigned.
     */
    org.robolectric.android.controller.ActivityController<MainActivity> ctl;

    @Before
    public void startHome() {
        TestSupport.startServer();
        ctl = Robolectric.buildActivity(MainActivity.class).setup();
        home = ctl.get();
        pager = (ViewPager) home.findViewById(R.id.vp_news);
        // Fails the setup if no pages arrive within the 15 s that waitFor allows.
        assertTrue(TestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0));
    }

    Fragment page(int pos) {
        // No smooth scroll, so the page is made without an animation that would need more frames.
        pager.setCurrentItem(pos, false);
        // A FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>. The
        // wait's result is ignored, so a page that never appears comes back as null.
        TestSupport.waitFor(() -> home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_news + ":" + pos) != null);
        return home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_news + ":" + pos);
    }

    static RecyclerView.ViewHolder row(Fragment f, int pos) {
        RecyclerView rv = (RecyclerView) f.getView().findViewById(R.id.recyclerView);
        // A holder exists only after a layout pass puts the row on screen, so the loop idles the
        // looper for frames until the position has one; after the timeout it returns null.
        rv.scrollToPosition(pos);
        TestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // frames: layout
            return rv.findViewHolderForAdapterPosition(pos) != null;
        });
        return rv.findViewHolderForAdapterPosition(pos);
    }

    static Intent started(Activity a) {
        Intent i;
        // Drains the queue of started intents, so intents taken here are gone for later calls. The
        // first intent for RecommendActivity is returned, others are dropped, and null means none
        // was queued.
        while ((i = shadowOf(a).getNextStartedActivity()) != null) {
            if (RecommendActivity.class.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void categoryTabListsItsArticlesAndOpensOne() {
        // tabs: 全部, 视频, then the categories 新闻(1), 公告(2), 攻略(3), 活动(4)
        assertEquals("新闻", pager.getAdapter().getPageTitle(2));
        GameNewsFragment news = (GameNewsFragment) page(2);
        assertEquals(2, news.mRecyclerView.getAdapter().getItemCount());
        TextView title = (TextView) row(news, 1).itemView.findViewById(R.id.msgTitle);
        assertEquals("版本前瞻", title.getText().toString());
        assertEquals("新闻", ((TextView) row(news, 1).itemView.findViewById(R.id.msgicon)).getText().toString());

        row(news, 1).itemView.performClick();
        Intent open = started(home);
        assertEquals("http://static.booking.example/news/5.html", open.getStringExtra("pageurl"));
        // The row opens RecommendActivity with the article's page URL and page mode 2; the 0
        // default of getIntExtra makes a missing extra fail.
        assertEquals(2, open.getIntExtra("pageMode", 0));
    }

    static int indexOf(WholeNewsTitleListFragment all, String title) {
        for (int i = 0; i < all.mDatas.size(); i++) {
            // The all-news list mixes entry types and only type 2 entries carry an article, so
            // others are skipped; the first match wins and -1 means no article has that title.
            if (all.mDatas.get(i).getType() == 2 && title.equals(all.mDatas.get(i).getArticle().getTitle())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void allNewsListOpensAnArticle() {
        WholeNewsTitleListFragment all = (WholeNewsTitleListFragment) page(0);
        RecyclerView.ViewHolder row = row(all, indexOf(all, "测试公告"));
        // In the all-news list the title sits in the videoTitle view, not in msgTitle as in a
        // category tab.
        assertEquals("测试公告", ((TextView) row.itemView.findViewById(R.id.videoTitle)).getText().toString());
        row.itemView.performClick();
        assertEquals("http://static.booking.example/news/2.html", started(home).getStringExtra("pageurl"));
    }

    @Test
    public void emptyLinkShowsToastInBothLists() {
        // "签到活动" (category 活动, tab 5) has no link: RefreshAdapter, then WholeNewsAdapter
        RecyclerView.ViewHolder tabRow = row(page(5), 0);
        tabRow.itemView.performClick();
        assertEquals("新闻链接为空", ShadowToast.getTextOfLatestToast());
        WholeNewsTitleListFragment all = (WholeNewsTitleListFragment) page(0);
        RecyclerView.ViewHolder row = row(all, indexOf(all, "签到活动"));
        // Cleared so the next check sees the toast from the second click, not the one left by the
        // first.
        ShadowToast.reset();
        row.itemView.performClick();
        assertEquals("新闻链接为空", ShadowToast.getTextOfLatestToast());
        // Neither click queued a RecommendActivity intent.
        assertNull(started(home));
    }

    /** Rotation or process death: the framework makes the news tabs again, and home comes back. */
    @Test
    public void recreatedHomeMakesItsNewsTabsAgain() {
        // Opening tab 2 first makes the pager create that fragment before the activity's state is
        // saved.
        page(2);
        ctl.recreate();
        // recreate replaces the activity, so home and pager are fetched again from the new
        // instance.
        home = ctl.get();
        pager = (ViewPager) home.findViewById(R.id.vp_news);
        assertTrue(TestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0));
        assertTrue(page(0) instanceof WholeNewsTitleListFragment);
        assertTrue(page(1) instanceof VideoTitleListFragment);
        assertTrue(page(2) instanceof GameNewsFragment);
    }
}
