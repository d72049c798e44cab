/*
 * One Robolectric test, using native graphics, that checks small widgets on a plain Activity.
 * DKDialog must show focusable with sticky immersive flags, DKLogoView and DKHtml5ProgressDialog
 * must inflate their layouts, RoundDrawable must round its corners, and StatePage.getState must
 * map ordinals to states.
 */
package com.bridetra.booking;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridetra.applib.base.StatePage;
import com.bridetra.applib.widget.RoundDrawable;
import com.bridetra.booking.view.DKDialog;
import com.bridetra.booking.widget.DKHtml5ProgressDialog;
import com.bridetra.booking.widget.DKLogoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeWidgetsTest {

    @Test
    public void homeWidgetsShowAndDraw() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // DKDialog: shown immersive, focusable again afterwards
        DKDialog d = new DKDialog(act);
        d.setContentView(new TextView(act));
        d.show();
        assertTrue(d.isShowing());
        // Once shown, FLAG_NOT_FOCUSABLE must be cleared while the decor view keeps
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY.
        assertEquals(0, d.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        assertNotEquals(0, d.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // DKLogoView inflates dk_logoview and finds logo_time by name
        assertTrue(new DKLogoView(act).findViewById(R.id.logo_time) instanceof ImageView);
        // DKHtml5ProgressDialog inflates dk_h5_progress
        DKHtml5ProgressDialog p = new DKHtml5ProgressDialog(act);
        p.show();
        // The first child of the content frame is the inflated layout, and its first child must be
        // the ProgressBar.
        ViewGroup content = (ViewGroup) ((ViewGroup) p.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content.getChildAt(0) instanceof ProgressBar);
        // RoundDrawable fills its bounds with rounded corners
        Bitmap b = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // On a 20×20 bitmap the centre pixel (10, 10) must be red, while the corner pixel (0, 0)
        // lies outside the rounded edge and stays fully transparent.
        RoundDrawable r = new RoundDrawable(Color.RED, 10, 10);
        r.setBounds(0, 0, 20, 20);
        r.draw(new Canvas(b));
        assertEquals(Color.RED, b.getPixel(10, 10));
        assertEquals(0, Color.alpha(b.getPixel(0, 0)));
        // StatePage by ordinal, null outside
        assertEquals(StatePage.EMPTY, StatePage.getState(1));
        assertNull(StatePage.getState(3));
    }
}
