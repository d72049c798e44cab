/*
 * Robolectric tests of MyAwardActivity and of RecommendActivity, the web page that news and the
 * usage note open, against the shared BookingServer. They reuse ActivePagesTest's home, next and
 * open helpers. The award test creates an award by claiming the login gift on ActiveActivity and
 * checks it is listed and copied. The back test races the claim against a list still loading. The
 * web test drives the WebView through the client callbacks and history held by ShadowWebView.
 */
package com.bridetra.booking;

import static com.bridetra.booking.ActivePagesTest.home;
import static com.bridetra.booking.ActivePagesTest.next;
import static com.bridetra.booking.ActivePagesTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bridetra.booking.tools.RouteUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import stubserver.BookingServer;

/** My awards and the web page that news and the usage note open. */
@RunWith(RobolectricTestRunner.class)
public class AwardAndWebTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /** Empty for a new user; usage page; "claim more" to the activity page; the claim listed and copied. */
    @Test
    public void myAwardsListsWhatWasClaimed() {
        // A freshly logged-in user has claimed nothing, so the no-data view must appear once the
        // list loads.
        Activity home = home(true);
        RouteUtils.gotoMyAwardActivity(home);
        ActivityController<MyAwardActivity> c = open(MyAwardActivity.class, next(home));
        MyAwardActivity award = c.get();
        View nodata = award.findViewById(R.id.award_nodata);
        assertTrue(TestSupport.waitFor(() -> nodata.getVisibility() == View.VISIBLE));

        // The usage link starts RecommendActivity with the instruction page URL and pageMode 1.
        award.findViewById(R.id.award_usedr_tv).performClick();
        Intent usage = next(award);
        assertEquals(RecommendActivity.class.getName(), usage.getComponent().getClassName());
        assertEquals("http://static.booking.example/promo/instruction1.html", usage.getStringExtra("pageurl"));
        assertEquals(1, usage.getIntExtra("pageMode", 0));

        // 'Claim more' starts the activity page, where claiming the login gift creates the award
        // the list later shows.
        award.findViewById(R.id.award_reaward).performClick();
        ActiveActivity active = open(ActiveActivity.class, next(award)).get();
        active.findViewById(R.id.activeforlogin_award_iv).performClick();
        String code = next(active).getStringExtra("goodsCode");
        // Pausing and resuming reloads the list. The wait checks both the adapter count and a
        // laid-out child, because the row's copy button must exist to be clicked.
        c.pause().resume();
        RecyclerView rv = award.findViewById(R.id.award_rv);
        assertTrue(TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 1 && rv.getChildCount() == 1));
        assertEquals(View.GONE, nodata.getVisibility());
        // The row's copy button must put the claimed code on the clipboard.
        rv.getChildAt(0).findViewById(R.id.award_code_copy_tv).performClick();
        ClipboardManager clip = (ClipboardManager) award.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clip.getText().toString());
    }

    /** Back while "claim more" waits on a list still loading cancels the claim; the next back closes. */
    @Test
    public void backWhileClaimingCancelsTheClaim() {
        Activity home = home(false);
        RouteUtils.gotoMyAwardActivity(home);
        Intent i = next(home);
        // Only create() is called, so the list is still loading when 'claim more' is tapped.
        MyAwardActivity award = Robolectric.buildActivity(MyAwardActivity.class, i).create().get();
        award.findViewById(R.id.award_reaward).performClick();
        // The first back cancels the waiting claim instead of closing: the page stays and
        // pb_loading is hidden.
        award.onBackPressed();
        assertFalse(award.isFinishing());
        assertEquals(View.GONE, award.findViewById(R.id.pb_loading).getVisibility());
        // The loading layer must go once the single activity/home request has been answered.
        assertTrue(TestSupport.waitFor(() -> award.findViewById(R.id.loading_rl).getVisibility() == View.GONE
                && BookingServer.received("/api/booking/activity/home").size() == 1));
        // Running the looper for another second gives any leftover callback the chance to start a
        // screen; none may.
        idle(1000);
        assertNull(shadowOf(award).getNextStartedActivity());
        award.onBackPressed();
        assertTrue(award.isFinishing());
    }

    /**
     * Spins for ms milliseconds of wall-clock time, idling the main looper on each pass so that
     * work posted meanwhile runs.
     */
    static void idle(long ms) {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Opens RecommendActivity through RouteUtils.goToH5NewsView from a logged-out home and returns
     * the built page.
     */
    static RecommendActivity web(String url, int pageMode) {
        Activity home = home(false);
        RouteUtils.goToH5NewsView(home, url, pageMode);
        return open(RecommendActivity.class, next(home)).get();
    }

    /** The web page: the URL, page mode 1, links, the error layout, back through history, close. */
    @Test
    public void webPageLoadsGoesBackAndCloses() {
        String url = "http://static.booking.example/news/1.html";
        RecommendActivity page = web(url, 1);
        WebView wv = page.findViewById(R.id.webview);
        ShadowWebView sw = shadowOf(wv);
        View error = page.findViewById(R.id.layout_reh5_net_error);
        assertEquals(url, sw.getLastLoadedUrl());
        // With pageMode 1 the web layout has no left margin; the pageMode 0 page at the end must
        // have one.
        assertEquals(0, ((ViewGroup.MarginLayoutParams) page.findViewById(R.id.bdmg_webview_layout).getLayoutParams()).leftMargin);
        assertEquals(View.GONE, error.getVisibility());

        // History entries are pushed through the shadow so that there is a step back for goBack.
        sw.pushEntryToHistory(url);
        // Calling the page's WebViewClient directly shows a followed link loads in the same
        // WebView.
        sw.getWebViewClient().shouldOverrideUrlLoading(wv, url + "#2");
        assertEquals(url + "#2", sw.getLastLoadedUrl());
        sw.pushEntryToHistory(url + "#2");
        // The error callback swaps in the error layout and hides both the WebView and the loading
        // image.
        sw.getWebViewClient().onReceivedError(wv, -2, "net", url + "#2");
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, wv.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.loadingImageView).getVisibility());

        // The first back steps back once in history and puts the WebView back over the error
        // layout without finishing; the second back closes the page.
        page.onBackPressed();
        assertEquals(1, sw.getGoBackInvocations());
        assertEquals(View.VISIBLE, wv.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());

        RecommendActivity other = web(url, 0);
        assertNotEquals(0, ((ViewGroup.MarginLayoutParams) other.findViewById(R.id.bdmg_webview_layout).getLayoutParams()).leftMargin);
        // The close button finishes the page.
        other.findViewById(R.id.btn_closewindow).performClick();
        assertTrue(other.isFinishing());
    }
}
