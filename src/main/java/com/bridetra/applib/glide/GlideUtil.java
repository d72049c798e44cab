/*
 * Loads images with Glide through a lazily created shared instance. One call shows an image in a
 * view, and the other only fetches it into Glide's cache so a later load of the same URL can be
 * served from there.
 */
package com.bridetra.applib.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

/**
 * Glide 图片加载
 */
public class GlideUtil {

    private static GlideUtil mInstance;

    /**
     * Synchronized so that two threads making the first call still end up with a single instance.
     */
    public static synchronized GlideUtil getInstance() {
        if (mInstance == null) {
            mInstance = new GlideUtil();
        }
        return mInstance;
    }

    /**
     * 加载图片到 ImageView
     */
    public void loadImage(Context context, ImageView imageView, String url, String tag) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 只下载到 Glide 的缓存，不显示
     */
    public void loadImageOnly(Context context, String url) {
        // Fetches the full-size source without decoding it into any view, so it only fills the
        // cache.
        Glide.with(context).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }
}
