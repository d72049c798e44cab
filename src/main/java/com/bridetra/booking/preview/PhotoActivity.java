/*
 * Builds a swipeable full-screen gallery from the ThumbViewInfo list passed in the intent,
 * creating one PhotoFragment per entry, each given its URL, its thumbnail bounds and whether it is
 * the opening page. A page-change listener keeps currentIndex on the shown page. A static
 * OnScrollListener lets pages ask for that page's thumbnail bounds without holding the activity.
 * exit() runs the current fragment's transformOut and finishes only when that animation reports
 * completion. onDestroy clears the static listener.
 */
package com.bridetra.booking.preview;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.bridetra.booking.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The gallery preview: one PhotoFragment page per image of the extra "imagePaths", opened at
 * "position"; a tap on a photo shrinks it back into its thumbnail and closes.
 */
public class PhotoActivity extends AppCompatActivity {

    /** Tells a page which thumbnail to shrink into on exit. */
    public interface OnScrollListener {
        Rect getCurrentRect();
    }

    /**
     * Static so fragments can reach it; it is set at the end of onCreate and cleared in onDestroy,
     * so it is null before creation and after destruction.
     */
    private static OnScrollListener onScrollListener;

    private List<ThumbViewInfo> imgUrls;
    private List<PhotoFragment> fragments = new ArrayList<>();
    private ViewPager viewPager;
    private int currentIndex;
    private boolean isTransformOut;

    public static OnScrollListener getOnScrollListener() {
        return onScrollListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        // The extra must be present, since the loop below reads its size.
        imgUrls = getIntent().getParcelableArrayListExtra("imagePaths");
        // Defaults to 0 when the extra is absent; it must be a valid index into imgUrls for the
        // pager, getCurrentRect and exit.
        currentIndex = getIntent().getIntExtra("position", 0);
        for (int i = 0; i < imgUrls.size(); i++) {
            PhotoFragment fragment = new PhotoFragment();
            Bundle bundle = new Bundle();
            bundle.putString(PhotoFragment.KEY_PATH, imgUrls.get(i).getUrl());
            bundle.putParcelable(PhotoFragment.KEY_START_BOUND, imgUrls.get(i).getBounds());
            // Only the opening page gets true: with position 2 and four images, pages 0, 1 and 3
            // get false.
            bundle.putBoolean(PhotoFragment.KEY_TRANS_PHOTO, i == currentIndex);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The adapter hands back the prebuilt fragments by position, and its count follows the
        // list's size.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // This runs before the page listener is added, so the initial jump does not reach
        // onPageSelected; currentIndex already holds the same value from the intent.
        viewPager.setCurrentItem(currentIndex);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // getCurrentRect and exit both read this value, so they always act on the shown
                // page.
                currentIndex = position;
            }
        });
        onScrollListener = new OnScrollListener() {
            @Override
            public Rect getCurrentRect() {
                // Returns the bounds stored on the shown image's ThumbViewInfo, which are null if
                // none were set.
                return imgUrls.get(currentIndex).getBounds();
            }
        };
    }

    /** Plays the current page's transformOut once, then finishes. */
    public void exit() {
        // Repeated taps during the animation start only one transform and one finish.
        if (isTransformOut) {
            return;
        }
        isTransformOut = true;
        fragments.get(currentIndex).transformOut(new SmoothImageView.onTransformListener() {
            @Override
            public void onTransformCompleted(SmoothImageView.Status status) {
                finish();
                // Zero resources turn off the window transition, so the shrink animation is the
                // only exit effect.
                overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cleared before super so getOnScrollListener returns null afterwards and the static field
        // no longer keeps the destroyed activity reachable through the listener.
        onScrollListener = null;
        super.onDestroy();
    }
}
