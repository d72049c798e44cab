/*
 * Looks up resource ids by name at runtime through Resources.getIdentifier.
 */
package com.bridetra.applib.utils;

import android.content.Context;

/**
 * 按名字取资源 id（资源表的包名即应用包名）
 */
public class ResourceUtil {

    public static int getLayoutId(Context context, String name) {
        // getIdentifier returns 0 when no resource of that name and type exists, so callers must
        // check for 0.
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
