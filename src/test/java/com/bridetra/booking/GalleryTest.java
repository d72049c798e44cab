/*
 * Robolectric tests of the image preview. A tap on a home gallery thumbnail starts PhotoActivity
 * with the thumbnails' on-screen bounds, and its ViewPager opens at the tapped page. That page's
 * PhotoFragment gets the path, the start rectangle and a transition flag, and a tap on the photo
 * shrinks it back and finishes. The second test gives PhotoActivity bounds directly and checks
 * that the static scroll listener's current rectangle follows the selected page.
 */
package com.bridetra.booking;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.bridetra.booking.preview.PhotoActivity;
import com.bridetra.booking.preview.PhotoFragment;
import com.bridetra.booking.preview.SmoothImageView;
import com.bridetra.booking.preview.ThumbViewInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** A tap on a home gallery image opens the photo pages; a tap on the photo exits. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Before
    public void server() {
        TestSupport.startServer();
    }

    /**
     * FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so this
     * finds the page fragment at a position.
     */
    static PhotoFragment page(PhotoActivity a, int pos) {
        return (PhotoFragment) a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + pos);
    }

    /**
     * Advances the main looper by 20 ms of clock time so animations and delayed loads make
     * progress. Returning true lets the call sit first in a waitFor condition.
     */
    static boolean frames() {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return true;
    }

    @Test
    public void homeGalleryTapOpensPagesAndPhotoTapExits() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout gallery = (LinearLayout) home.findViewById(R.id.ll_gallery);
        // Waits for three thumbnails with the middle one laid out, because its on-screen bounds
        // are what the preview receives.
        assertTrue(TestSupport.waitFor(() -> frames() && gallery.getChildCount() == 3
                && gallery.getChildAt(1).getWidth() > 0));
        gallery.getChildAt(1).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The home screen may start other activities first, so Intents are skipped until the
        // PhotoActivity one turns up.
        while (!PhotoActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(home).getNextStartedActivity();
        }
        ArrayList<ThumbViewInfo> infos = intent.getParcelableArrayListExtra("imagePaths");
        Rect thumb = new Rect();
        // The middle thumbnail's global rectangle is the reference for both the bounds in the
        // Intent and the fragment's start bound.
        gallery.getChildAt(1).getGlobalVisibleRect(thumb);

        PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) photos.findViewById(R.id.viewPager)).getCurrentItem());
        Bundle args = page(photos, 1).getArguments();
        assertEquals("http://static.booking.example/img/shot2.png", args.getString(PhotoFragment.KEY_PATH));
        assertEquals(thumb, args.getParcelable(PhotoFragment.KEY_START_BOUND));
        assertEquals(infos.get(1).getBounds(), thumb);
        // The tapped page gets KEY_TRANS_PHOTO true and page 0 gets false.
        assertTrue(args.getBoolean(PhotoFragment.KEY_TRANS_PHOTO));
        assertFalse(page(photos, 0).getArguments().getBoolean(PhotoFragment.KEY_TRANS_PHOTO));

        SmoothImageView photo = (SmoothImageView) page(photos, 1).getView().findViewById(R.id.photoView);
        // The photo needs its drawable before the tap.
        assertTrue(TestSupport.waitFor(() -> frames() && photo.getDrawable() != null));
        // The tap starts the exit animation, so the activity finishes only after more frames. It
        // ends scaled to thumbnail width over photo width: an 80-pixel thumbnail on a 320-pixel
        // photo gives 0.25, within 0.01.
        photo.performClick();
        assertFalse(photos.isFinishing());
        assertTrue(TestSupport.waitFor(() -> frames() && photos.isFinishing()));
        // it shrank into the thumbnail
        assertEquals(1f * thumb.width() / photo.getWidth(), photo.getScaleX(), 0.01f);
    }

    @Test
    public void exitRectangleFollowsThePage() {
        // Three 80-pixel-wide rectangles 100 pixels apart: page i spans (100i, 50, 100i+80, 130),
        // so page 2 is (200, 50, 280, 130).
        ArrayList<ThumbViewInfo> infos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ThumbViewInfo info = new ThumbViewInfo("http://static.booking.example/img/shot" + (i + 1) + ".png");
            info.setBounds(new Rect(100 * i, 50, 100 * i + 80, 130));
            infos.add(info);
        }
        Intent intent = new Intent().putParcelableArrayListExtra("imagePaths", infos).putExtra("position", 0);
        PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        // The listener is reached statically. Its rectangle starts as page 0's and must become
        // page 2's after setCurrentItem(2).
        assertEquals(infos.get(0).getBounds(), PhotoActivity.getOnScrollListener().getCurrentRect());
        ((ViewPager) photos.findViewById(R.id.viewPager)).setCurrentItem(2);
        assertEquals(infos.get(2).getBounds(), PhotoActivity.getOnScrollListener().getCurrentRect());
    }
}
