/*
 * Robolectric tests of login, the activity page ActiveActivity with its login gift, the gift-code
 * screen and the sign-in tab, each against the shared BookingServer. The static helpers are the
 * common path and AwardAndWebTest reuses them. home builds a starting Activity, sets up the
 * account and optionally logs in and waits for it. openActive has ActiveModel start the activity
 * page from home and builds it from the captured Intent. next polls for the next started Intent,
 * and tab clicks a navigation view and drains the main looper. Tests check label colours,
 * visibility, started Intents and per-path request counts on the server.
 */
package com.bridetra.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.platformsdk.BDPlatformSDK;
import com.bridetra.booking.model.ActiveModel;
import com.bridetra.booking.netresult.ActiveResult;
import com.bridetra.booking.netresult.SigninResult;
import com.bridetra.booking.tools.DKAcountHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.BookingServer;

/** Logging in, the activity page with its login gift, and its sign-in tab. */
@RunWith(RobolectricTestRunner.class)
public class ActivePagesTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /** The next activity a started, once it has. */
    static Intent next(Activity a) {
        // The one-element array lets the lambda both keep the Intent it polled and report whether
        // one was found; assertTrue fails the test when waitFor returns false.
        Intent[] i = new Intent[1];
        assertTrue(TestSupport.waitFor(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null));
        return i[0];
    }

    static <T extends Activity> ActivityController<T> open(Class<T> c, Intent i) {
        // The Intent must name the expected class before anything is built, so a wrong navigation
        // fails here; setup() then drives the activity through create, start and resume.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup();
    }

    /** A screen to start from, with the SDK set up as MainActivity's start does, logged in if asked. */
    static Activity home(boolean login) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The account is set up on this bare Activity, whose started Intents the other helpers
        // read through its shadow.
        DKAcountHelper.initAccount(home);
        if (login) {
            DKAcountHelper.login(home);
            // Login finishes asynchronously, so the helper returns only after isUserLogin turns
            // true.
            assertTrue(TestSupport.waitFor(() -> DKAcountHelper.isUserLogin(home)));
        }
        return home;
    }

    /** The activity page as the home button opens it, after its own refresh on resume. */
    static ActivityController<ActiveActivity> openActive(Activity home) {
        // The resulting ActiveActivity Intent is started from home and picked up by next().
        new ActiveModel(home).requestActive(false);
        Intent i = next(home);
        // The static activeResult is captured before the page opens. When logged in, the wait
        // below ends only once the page's own refresh on resume has replaced it with a different
        // object. Logged out, no refresh is awaited.
        ActiveResult first = ActiveActivity.activeResult;
        ActivityController<ActiveActivity> c = open(ActiveActivity.class, i);
        if (DKAcountHelper.isUserLogin(home)) {
            assertTrue(TestSupport.waitFor(() -> ActiveActivity.activeResult != first));
        }
        return c;
    }

    /** A tap on a tab, and the fragment transaction it commits. */
    static void tab(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs the posted fragment transaction, so the chosen tab's views
        // exist when the caller looks for them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int color(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getCurrentTextColor();
    }

    /** The start sets the SDK up; a gift tap logged out logs in, and the claim then carries the user. */
    @Test
    public void startLogsInAndTheNextRequestCarriesTheUser() {
        // MainActivity's start sets up the SDK and starts the activity page, and next(main) must
        // be that ActiveActivity Intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActiveActivity active = open(ActiveActivity.class, next(main)).get();
        View gift = active.findViewById(R.id.activeforlogin_award_iv);
        // This first tap happens logged out, so it logs in instead of claiming. The toast, user id
        // and token are then checked against what the SDK reports.
        gift.performClick();
        assertTrue(TestSupport.waitFor(() -> DKAcountHelper.isUserLogin(main)));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(BDPlatformSDK.getInstance().getLoginUid(main), DKAcountHelper.getLoginUserId(main));
        assertEquals(BDPlatformSDK.getInstance().getLoginAccessToken(main), DKAcountHelper.getLoginUserToken(main));
        // The logged-out tap started no screen, so no claim was made.
        assertNull(shadowOf(active).peekNextStartedActivity());
        // Now logged in, the same tap claims and opens GetGiftSuccActivity with a 12-character
        // goodsCode extra.
        gift.performClick();
        Intent succ = next(active);
        assertEquals(GetGiftSuccActivity.class.getName(), succ.getComponent().getClassName());
        assertEquals(12, succ.getStringExtra("goodsCode").length());
    }

    /** Tabs switch; the login gift's code is shown and copied; afterwards the gift shows finished. */
    @Test
    public void activityPageSwitchesTabsAndClaimsTheLoginGift() {
        ActivityController<ActiveActivity> c = openActive(home(true));
        ActiveActivity a = c.get();
        // A tab counts as selected when its label has the selected colour; the other label must
        // have the default colour.
        int selected = a.getResources().getColor(R.color.text_left_navigation_selected_color);
        int def = a.getResources().getColor(R.color.text_left_navigation_def_color);
        assertEquals(selected, color(a, R.id.navigation_active_tv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.navigation_sign_red_iv).getVisibility());
        tab(a, R.id.navigation_sign_tv);
        assertEquals(selected, color(a, R.id.navigation_sign_tv));
        assertEquals(def, color(a, R.id.navigation_active_tv));
        // isShown is true only when the view and all its ancestors are visible. So it proves the
        // sign-in grid is on screen here, and the false result after switching back proves it is
        // hidden.
        assertTrue(a.findViewById(R.id.gd_signin).isShown());
        tab(a, R.id.navigation_active_container);
        assertEquals(selected, color(a, R.id.navigation_active_tv));
        assertFalse(a.findViewById(R.id.gd_signin).isShown());

        View gift = a.findViewById(R.id.activeforlogin_award_iv);
        gift.performClick();
        GetGiftSuccActivity succ = open(GetGiftSuccActivity.class, next(a)).get();
        // The code is read from the activity's field; the label text and the clipboard copy must
        // both match it.
        String code = succ.goodsCode;
        // the user's id and token go over https only
        assertEquals(1, BookingServer.received("https:/api/booking/login/receive/award").size());
        assertEquals("礼包码：" + code, ((TextView) succ.findViewById(R.id.tv_code)).getText().toString());
        assertEquals("恭喜获得登录礼包，进入游戏后兑换", ((TextView) succ.findViewById(R.id.tv_goods_name)).getText().toString());
        succ.findViewById(R.id.bt_copy).performClick();
        ClipboardManager clip = (ClipboardManager) succ.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
        // The confirm button finishes the gift screen.
        succ.findViewById(R.id.iv_confirm).performClick();
        assertTrue(succ.isFinishing());

        // back on the page: the gift is finished, so the refresh picks the sign-in tab
        c.pause().resume();
        // Pausing and resuming makes the page refresh; the wait ends when the sign-in label has
        // taken the selected colour.
        assertTrue(TestSupport.waitFor(() -> color(a, R.id.navigation_sign_tv) == selected));
        assertFalse(gift.isClickable());
        // getCreatedFromResId names the drawable's resource, which shows the gift image switched
        // to activeforlogin_finished while the view stopped being clickable.
        assertEquals(R.drawable.activeforlogin_finished, shadowOf(((android.widget.ImageView) gift).getDrawable()).getCreatedFromResId());
    }

    /** The grid and the last-day prize come from the server; today's gift is claimed once. */
    @Test
    public void signInTabFillsFromTheServerAndClaimsTodayOnce() {
        ActivityController<ActiveActivity> c = openActive(home(true));
        ActiveActivity a = c.get();
        tab(a, R.id.navigation_sign_tv);
        GridView grid = a.findViewById(R.id.gd_signin);
        TextView button = a.findViewById(R.id.tv_get_gift);
        // The wait ends once the grid has an adapter, which marks the sign-in data as loaded.
        assertTrue(TestSupport.waitFor(() -> grid.getAdapter() != null));
        assertEquals(6, grid.getAdapter().getCount());
        // getCount is 6, yet getItem(6) still returns a bean, and the deadline date, prize and
        // comment views must show that bean's fields.
        SigninResult.SigninBean last = (SigninResult.SigninBean) grid.getAdapter().getItem(6);
        assertEquals(last.getSignDate(), ((TextView) a.findViewById(R.id.tv_deadline_date)).getText().toString());
        assertEquals(last.getRewardContent(), ((TextView) a.findViewById(R.id.tv_deadline_prize)).getText().toString());
        assertEquals(last.getComment(), ((TextView) a.findViewById(R.id.tv_duration_time)).getText().toString());
        assertTrue(button.isEnabled());

        button.performClick();
        // The button is disabled at once on click, before the claim's outcome is known.
        assertFalse(button.isEnabled());
        Intent succ = next(a);
        assertEquals(12, succ.getStringExtra("goodsCode").length());
        c.pause().resume();
        // After the refresh, the bean at today's index must carry userSignFlag 1.
        assertTrue(TestSupport.waitFor(() -> grid.getAdapter() != null
                && ((SigninResult.SigninBean) grid.getAdapter().getItem(todayIndex(grid))).getUserSignFlag() == 1));
        assertFalse(button.isEnabled());
        // The 'already got' mark on the deadline prize is VISIBLE only when today is index 6, the
        // last day; otherwise it must be GONE.
        assertEquals(todayIndex(grid) == 6 ? View.VISIBLE : View.GONE, a.findViewById(R.id.iv_deadline_get_yet).getVisibility());
        // One tap and a refresh must have produced exactly one check-in request.
        assertEquals(1, BookingServer.received("/api/booking/checkin").size());
    }

    /** The sign-in tab on a phone, upright and sideways, with text at its real width: the last day's prize shows whole. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void lastDayPrizeShowsInTheContentPaneUprightAndSideways() {
        Activity home = home(true);
        // Both orientations reuse the same logged-in home; setQualifiers changes the configuration
        // before each page is built.
        for (String screen : new String[] {"w360dp-h640dp", "w640dp-h360dp"}) {
            RuntimeEnvironment.setQualifiers(screen);
            ActiveActivity a = openActive(home).get();
            tab(a, R.id.navigation_sign_tv);
            TextView prize = a.findViewById(R.id.tv_deadline_prize);
            // Bounds are read only after the prize text is set and no layout is pending, because
            // bounds read earlier would be stale.
            assertTrue(TestSupport.waitFor(() -> prize.getText().length() > 0 && !prize.isLayoutRequested()));
            Rect pane = new Rect();
            Rect text = new Rect();
            Rect image = new Rect();
            assertTrue(a.findViewById(R.id.active_content).getGlobalVisibleRect(pane));
            // The orientation string is the failure message. The prize text's on-screen rectangle
            // must be non-empty in width and inside the content pane, and so must the prize image.
            assertTrue(screen, prize.getGlobalVisibleRect(text) && pane.contains(text) && text.width() > 0);
            assertTrue(screen, a.findViewById(R.id.iv_deadline_prize).getGlobalVisibleRect(image) && pane.contains(image));
            // The image must be 48dp wide in pixels. For example, at density 1.5 that is
            // Math.round(72.0) = 72.
            assertEquals(screen, Math.round(48 * a.getResources().getDisplayMetrics().density), image.width());
        }
    }

    /**
     * Returns the index of the first bean whose signFlag is 1. The loop has no upper bound, so it
     * relies on such a bean being in the adapter.
     */
    static int todayIndex(GridView grid) {
        for (int i = 0; ; i++) {
            if (((SigninResult.SigninBean) grid.getAdapter().getItem(i)).getSignFlag() == 1) {
                return i;
            }
        }
    }

    /**
     * SigninFragment's button: logged out it asks to log in; a claim the server refuses (already
     * signed in on another page) enables it again and opens nothing.
     */
    @Test
    public void signInButtonLogsInFirstAndComesBackAfterARefusal() {
        // Starts logged out, so the first page opened here is the one that goes stale.
        Activity home = home(false);
        ActiveActivity stale = openActive(home).get();
        tab(stale, R.id.navigation_sign_tv);
        TextView staleButton = stale.findViewById(R.id.tv_get_gift);
        // The button is enabled even when logged out; its tap logs in instead of claiming, so the
        // server sees no check-in.
        assertTrue(TestSupport.waitFor(staleButton::isEnabled));
        staleButton.performClick();
        assertTrue(TestSupport.waitFor(() -> DKAcountHelper.isUserLogin(home)));
        assertEquals(0, BookingServer.received("/api/booking/checkin").size());

        // A second page, opened after login, claims today's gift first, which makes the stale
        // page's later claim a repeat.
        ActiveActivity other = openActive(home).get();
        tab(other, R.id.navigation_sign_tv);
        TextView button = other.findViewById(R.id.tv_get_gift);
        assertTrue(TestSupport.waitFor(button::isEnabled));
        button.performClick();
        // next() waits for this claim's success screen, so the first check-in is accepted before
        // the stale tap.
        next(other);

        // The stale tap disables the button at once. After the server refuses, the second check-in
        // is recorded, the button is enabled again and no screen is started.
        staleButton.performClick();
        assertFalse(staleButton.isEnabled());
        assertTrue(TestSupport.waitFor(() -> BookingServer.received("/api/booking/checkin").size() == 2 && staleButton.isEnabled()));
        assertNull(shadowOf(stale).getNextStartedActivity());
    }
}
