/*
 * Shows the login activity's picture and an award button on ActiveActivity's login-reward tab,
 * reading the image address and finish flag from that activity's static fields. If a usable bitmap
 * is in DataCache, the picture is shown from it at once. It is then always fetched with Glide,
 * which refreshes the cache. Tapping the award button sends the award request for a logged-in user
 * or starts login otherwise. A successful reply opens the gift success screen and switches the
 * button to its finished state.
 */
package com.bridetra.booking;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bridetra.applib.DemoApplication;
import com.bridetra.applib.base.BaseFragment;
import com.bridetra.applib.cache.DataCache;
import com.bridetra.booking.config.Constants;
import com.bridetra.booking.json.JSONBuilder;
import com.bridetra.booking.netresult.ActiveForLoginResult;
import com.bridetra.booking.preview.SmoothImageView;
import com.bridetra.booking.statistics.StatisticTools;
import com.bridetra.booking.tools.DKAcountHelper;
import com.bridetra.booking.tools.RouteUtils;
import com.bridetra.dknet.NetManager;
import com.bridetra.dknet.bean.BaseResult;
import com.bridetra.dknet.retrofit.DefaultSubscriber;

public class ActiveForLoginFragment extends BaseFragment {
    private RelativeLayout rootview;
    private ProgressBar loading;
    private SmoothImageView photoView;
    private ImageView activeforlogin_award_iv;
    private ImageView fail;
    private boolean isLoaded;


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_activeforlogin;
    }

    @Override
    public View onCreateView(ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout that getLayoutRes names, without attaching it to the container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_activeforlogin, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Views must be bound before initDate, which uses them.
        initView(view);
        initDate();
    }

    private void initView(View view) {

        rootview = (RelativeLayout) view.findViewById(R.id.rootview);
        activeforlogin_award_iv = (ImageView) view.findViewById(R.id.activeforlogin_award_iv);
        loading = (ProgressBar) view.findViewById(R.id.loading);
        photoView = (SmoothImageView) view.findViewById(R.id.activeforlogin_siv);
        fail = (ImageView) view.findViewById(R.id.fail);
        activeforlogin_award_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticTools.getInstance(getActivity()).statistic_ative_gift_click();
                if (DKAcountHelper.isUserLogin(DemoApplication.getAppInstance())) {
                    requestAward();
                } else {
                    DKAcountHelper.login(getActivity());
                }
            }
        });

        // Runs after setOnClickListener, which makes the view clickable, so a finished state can
        // still turn clickability off.
        updateGetUI();
    }


    /**
     * Sets the award button from ActiveActivity.activeForLoginFinish. When finished, it shows the
     * finished image and ignores taps; otherwise it shows the get image and accepts taps.
     * ActiveActivity also calls this when new data arrives.
     */
    public void updateGetUI() {
        if (ActiveActivity.activeForLoginFinish) {
            activeforlogin_award_iv.setImageResource(R.drawable.activeforlogin_finished);
            activeforlogin_award_iv.setClickable(false);
        } else {
            activeforlogin_award_iv.setImageResource(R.drawable.activeforlogin_get);
            activeforlogin_award_iv.setClickable(true);
        }
    }


    private void initDate() {
        // Nothing is loaded while no image address is known.
        if (!TextUtils.isEmpty(ActiveActivity.imageUrl)) {
            loading.setVisibility(View.VISIBLE);
            Bitmap bitmap = DataCache.getFromCache(ActiveActivity.imageUrl, Bitmap.class);
            // A recycled bitmap cannot be drawn, so it counts as a cache miss: the background
            // turns black and the spinner shows until Glide answers.
            if (bitmap == null || bitmap.isRecycled()) {
                changeBg(Color.BLACK);
                loading.setVisibility(View.VISIBLE);
            } else {
                loading.setVisibility(View.GONE);
                photoView.setImageBitmap(bitmap);
            }
            // Also called on a cache hit, so the network copy replaces the cached one.
            load();
        }

    }


    /**
     * Loads imageUrl as a bitmap scaled to fit. On success it hides the spinner and the failure
     * icon, caches the bitmap under the URL, and shows it unless the image view is animating.
     */
    protected void load() {
        Glide.with(getActivity()).
                load(ActiveActivity.imageUrl).
                asBitmap().
                fitCenter().
                into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        fail.setVisibility(View.GONE);
                        loading.setVisibility(View.GONE);
                        DataCache.setToCache(ActiveActivity.imageUrl, resource);
                        isLoaded = true;
                        if (!photoView.isAnimatorRunning()) {
                            photoView.setImageBitmap(resource);
                        }
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        loading.setVisibility(View.GONE);
                        // The failure icon appears only when nothing is cached, so a cached
                        // picture already on screen stays visible.
                        Bitmap bitmap = DataCache.getFromCache(ActiveActivity.imageUrl, Bitmap.class);
                        if (bitmap == null) {
                            fail.setVisibility(View.VISIBLE);
                        }
                        fail.setImageResource(R.mipmap.image_failure);
                    }
                });
    }


    public void changeBg(int color) {
        rootview.setBackgroundColor(color);
    }


    /**
     * Joins APPID, user id and token with underscores; for example, user id 42 and token abc give
     * 10018007_42_abc. Returns an empty string when no user is logged in.
     */
    private String getCurrentAuthStr() {
        if (DKAcountHelper.isUserLogin(DemoApplication.getAppInstance())) {
            String uid = DKAcountHelper.getLoginUserId(DemoApplication.getAppInstance());
            String authKey = DKAcountHelper.getLoginUserToken(DemoApplication.getAppInstance());

            return BuildConfig.APPID + "_" + uid + "_" + authKey;

        }
        return "";
    }


    /**
     * Posts an award request to SERVERHOST at API_BOOKING_LOGINAWARD. The body is built for
     * Constants.BOOKING_ID, and the request is authenticated by getCurrentAuthStr.
     */
    private void requestAward() {
        NetManager.requestData(BuildConfig.SERVERHOST, Constants.API_BOOKING_LOGINAWARD,
                JSONBuilder.getInstance().buildBookingInfo(getActivity(), Constants.BOOKING_ID),
                new DefaultSubscriber<ActiveForLoginResult>() {
                    @Override
                    public void onSuccess(ActiveForLoginResult result) {
                        // Both the result and its inner bean must be non-null; otherwise the reply
                        // is dropped without any message.
                        if (result != null) {
                            ActiveForLoginResult.ResultBean resultBean = result.getResult();
                            if (resultBean != null) {

                                StatisticTools.getInstance(getActivity()).statistic_ative_gift_succ();
                                RouteUtils.gotoGetGiftSuccActivity(getActivity(), resultBean.getSuccessDesc(), resultBean.getPackageCode());

                                // Only this button is switched to finished; the static finish flag
                                // in ActiveActivity is not changed here.
                                if (activeforlogin_award_iv != null) {
                                    activeforlogin_award_iv.setImageResource(R.drawable.activeforlogin_finished);
                                    activeforlogin_award_iv.setClickable(false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e, BaseResult baseResult) {
                        e.printStackTrace();
                        // Shows the message carried in baseResult.
                        Toast.makeText(DemoApplication.getAppInstance(), baseResult.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }, getCurrentAuthStr(), ActiveForLoginResult.class);

    }
}
