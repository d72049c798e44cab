/*
 * Returns the current display size in pixels from the context's resources.
 */
package com.bridetra.applib.utils;

import android.content.Context;

public class ScreenUtil {

    public static int screenWidth(Context context) {
        // These are the metrics of the given context's resources, so they can change with
        // orientation and may not count system bars.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
