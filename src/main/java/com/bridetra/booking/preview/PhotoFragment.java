/*
 * Shows one image full-screen inside PhotoActivity and drives its enter and exit animation.
 * onViewCreated looks up the views first and then reads the arguments: the image URL, a start
 * rectangle for SmoothImageView, and a flag for the background. A cached bitmap is shown at once
 * if there is one; otherwise a black background and a spinner appear, and in both cases Glide
 * fetches the URL again and writes the result back to DataCache. Taps send the current thumbnail
 * rectangle to SmoothImageView before the host exits, and alpha callbacks fade the root
 * background.
 */
package com.bridetra.booking.preview;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bridetra.applib.base.BaseFragment;
import com.bridetra.applib.cache.DataCache;
import com.bridetra.booking.R;

public class PhotoFragment extends BaseFragment {

    /**
     * These argument keys must be put in the fragment's Bundle by whoever creates it; without a
     * Bundle nothing is loaded.
     */
    public static final String KEY_PATH = "key_path";
    public static final String KEY_START_BOUND = "startBounds";
    public static final String KEY_TRANS_PHOTO = "is_trans_photo";

    private ProgressBar loading;
    /**
     * When false, the root background is set to opaque black at once; when true, it is left to the
     * alpha listener.
     */
    private boolean isTransPhoto = false;
    private SmoothImageView photoView;
    private String imgUrl;
    private View rootView;
    private ImageView fail;
    private PhotoActivity context;
    /**
     * Set to true only after a download succeeds.
     */
    private boolean isLoaded;

    @Override
    public View onCreateView(ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_preview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        // Must run before initDate, which uses every view field that initView assigns.
        initView(view);
        initDate();
    }

    private void initView(View view) {
        loading = (ProgressBar) view.findViewById(R.id.loading);
        photoView = (SmoothImageView) view.findViewById(R.id.photoView);
        rootView =  view.findViewById(R.id.rootView);
        fail = (ImageView) view.findViewById(R.id.fail);
    }

    private void initDate() {
        Bundle dataBundle = getArguments();
        // If there are no arguments, imgUrl stays null and no load starts; only the background and
        // listeners are set up.
        if(dataBundle!=null) {
            imgUrl = dataBundle.getString(KEY_PATH);
            Rect mRect = dataBundle.getParcelable(KEY_START_BOUND);
            if (mRect != null) {
                photoView.setThumbRect(mRect);
            }
            isTransPhoto = dataBundle.getBoolean(KEY_TRANS_PHOTO,false);
            // The cache is keyed by the URL string. A recycled bitmap can no longer be drawn, so
            // it is treated the same as a miss.
            Bitmap cachedBitmap = DataCache.getFromCache(imgUrl,Bitmap.class);
            if (cachedBitmap == null||cachedBitmap.isRecycled()) {
                changeBg(Color.BLACK);
                loading.setVisibility(View.VISIBLE);
            } else {
                loading.setVisibility(View.GONE);
                photoView.setImageBitmap(cachedBitmap);
            }
            // Runs even on a cache hit, so the shown bitmap is replaced and the cache refreshed
            // once the fetch completes.
            load();
        }
        if (!isTransPhoto) {
            rootView.setBackgroundColor(Color.BLACK);
        }
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the listener on PhotoActivity, if one is set, to get where the thumbnail is
                // now. This lets the exit animation shrink back to its current position, not the
                // position passed in the arguments. The host activity is cast to PhotoActivity, so
                // any other host would throw here.
                PhotoActivity.OnScrollListener onScrollListener = PhotoActivity.getOnScrollListener();
                if (onScrollListener != null) {
                    Rect currentRect = onScrollListener.getCurrentRect();
                    if (currentRect != null) {
                        photoView.resetRect(currentRect);
                    }
                }
                 ((PhotoActivity)getActivity()).exit();
            }
        });
        photoView.setAlphaChangeListener(new SmoothImageView.OnAlphaChangeListener() {
            @Override
            public void onAlphaChange(int alpha) {
                // Maps alpha from 0..255 to 0..1. For example, 128 gives 128/255 ≈ 0.502, and
                // getColorWithAlpha turns that into 0x80000000, half-transparent black.
                rootView.setBackgroundColor(getColorWithAlpha(1f*alpha/255,Color.BLACK));
            }
        });
    }

    // Combines an alpha in 0..1 with the RGB part of baseColor.
    public static int getColorWithAlpha(float alpha, int baseColor) {
        // Clamps to 0..255 before shifting: an alpha of 1.2 gives 306, which becomes 255. The
        // alpha and RGB bits do not overlap, so adding them gives the same result as OR, even when
        // the shifted value is negative.
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }

    protected void load() {
        // Decodes the URL as a Bitmap scaled with fitCenter and delivers it to the callbacks below
        // instead of binding it straight to a view.
        Glide.with(getActivity()).load(imgUrl).asBitmap().fitCenter().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                fail.setVisibility(View.GONE);
                loading.setVisibility(View.GONE);
                DataCache.setToCache(imgUrl, resource);
                isLoaded = true;
                // While the transform animator runs, the new bitmap is cached but not set, so the
                // running animation is not disturbed.
                if(photoView.isAnimatorRunning()){
                    return;
                }
                photoView.setImageBitmap(resource);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
            }


            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                loading.setVisibility(View.GONE);
                Bitmap cache = DataCache.getFromCache(imgUrl, Bitmap.class);
                // The failure icon appears only when no cached copy is on screen. The image
                // resource on the next lines is set in either case, because the if covers only one
                // statement.
                if (cache == null)
                    fail.setVisibility(View.VISIBLE);
                fail.setImageResource(R.mipmap.image_failure);
            }

        });

    }


        /**
         * With no drawable there is nothing to animate, so the listener is told at once with null;
         * otherwise SmoothImageView runs the exit animation and reports back.
         */
        public void transformOut(SmoothImageView.onTransformListener listener) {
            if(photoView.getDrawable()==null){
                listener.onTransformCompleted(null);
                return;
            }
            photoView.transformOut(listener);
        }


    public void changeBg(int colors) {
        rootView.setBackgroundColor(colors);
    }

    @Override
    protected int getLayoutRes() {
        // Returns the same layout that onCreateView inflates.
        return R.layout.fragment_preview;
    }
}
