package com.bridetra.booking;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's start (README): the replacement server from stubs/, then MainActivity under
 * Robolectric, its host, on a phone-sized screen. It lets the start's requests come back and prints the texts that the
 * home screen shows. Not a test: surefire runs it only when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() {
        TestSupport.startServer();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // nothing is awaited: the looper runs for the whole 15 s wait
        TestSupport.waitFor(() -> false);
        // waitFor gives false after the full 15 s, and that result is not used.
        print(activity.getWindow().getDecorView(), "");
        // peek leaves the intent queued.
        android.content.Intent next = org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity();
        if (next != null) {
            System.out.println("started: " + next.getComponent().getClassName());
        }
    }

    /**
     * An invisible or gone view hides its whole subtree. Each level indents by two more spaces.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
