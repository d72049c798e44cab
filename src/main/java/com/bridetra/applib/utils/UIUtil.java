/*
 * Puts an activity's window into sticky immersive fullscreen.
 */
package com.bridetra.applib.utils;

import android.app.Activity;
import android.view.View;

public class UIUtil {

    /**
     * 隐藏虚拟按键，沉浸式全屏
     */
    public static void hideBottomUIMenu(Activity activity) {
        // These flags replace any earlier system UI flags on the decor view. With
        // IMMERSIVE_STICKY, bars shown by a swipe hide again by themselves.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
