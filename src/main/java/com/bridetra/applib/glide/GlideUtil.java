package com.bridetra.applib.glide;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;

/**
 * Glide 图片加载
 */
public class GlideUtil {

    private static GlideUtil mInstance;

    public static synchronized GlideUtil getInstance() {
        if (mInstance == null) {
            mInstance = new GlideUtil();
        }
        return mInstance;
    }

    /**
     * 加载图片到 ImageView，signature 非空时作为缓存签名
     */
    public void loadImage(Context context, ImageView imageView, String url, String signature) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(url);
        if (!TextUtils.isEmpty(signature)) {
            request = request.signature(new StringSignature(signature));
        }
        request.into(imageView);
    }

    /**
     * 只下载到 Glide 的缓存，不显示
     */
    public void loadImageOnly(Context context, String url) {
        Glide.with(context).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }
}
