/*
 * Shows the current user's award list for a fixed booking and lets the user claim more awards.
 * onCreate builds the views and the RecyclerView, then requestAward fetches the list. The reply
 * either shows the list or a no-data panel, and hides the list overlay. Tapping the claim image
 * shows a second overlay and calls requestActive, whose reply opens the activity page unless back
 * was pressed meanwhile. isClickGetMoreAward makes onResume fetch the list again when the user
 * comes back from that page. Both requests send the string from getCurrentAuthStr.
 */
package com.bridetra.booking;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridetra.applib.DemoApplication;
import com.bridetra.applib.utils.UIUtil;
import com.bridetra.booking.adapter.AwardAdapter;
import com.bridetra.booking.config.Constants;
import com.bridetra.booking.json.JSONBuilder;
import com.bridetra.booking.model.ActiveModel;
import com.bridetra.booking.netresult.ActiveResult;
import com.bridetra.booking.netresult.AwardResult;
import com.bridetra.booking.tools.DKAcountHelper;
import com.bridetra.booking.tools.RouteUtils;
import com.bridetra.dknet.NetManager;
import com.bridetra.dknet.bean.BaseResult;
import com.bridetra.dknet.retrofit.DefaultSubscriber;

import java.util.List;

/**
 * @desc：查看我的奖励
 */

public class MyAwardActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout award_usedr_ll,award_close_ll,award_nodata;
    private TextView award_usedr_tv;
    private ImageView award_close_iv,award_reaward;
    private RecyclerView award_rv;
    private AwardAdapter awardAdapter;
    /**
     * loading_rl and loading cover the award list while requestAward runs; pb_loading_rl and
     * pb_loading cover the screen while a claim request from requestActive runs.
     */
    private RelativeLayout loading_rl,pb_loading_rl;
    private ProgressBar loading,pb_loading;
    private ActiveModel activeModel;
    /**
     * Set once the claim image is tapped. From then on every onResume reloads the list, so awards
     * gained on the activity page show up on return.
     */
    private boolean isClickGetMoreAward = false;
    /**
     * Checked in requestActive's reply: when true, the activity page is not opened. It is cleared
     * on each claim tap, so a back press from an earlier claim does not block a new one.
     */
    private boolean isBackPressed = false;//是否点击返回键


    @Override
    protected void onResume() {
        super.onResume();
        UIUtil.hideBottomUIMenu(this);
        // False on the first resume after onCreate, which has already called requestAward, so the
        // list is not fetched twice at start.
        if (isClickGetMoreAward){
            // Hides the old no-data panel while the new request runs; the reply sets it again.
            award_nodata.setVisibility(View.GONE);
            requestAward();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_award);
        isClickGetMoreAward = false;
        activeModel = new ActiveModel(this);
        initView();
        initAdatper();
        requestAward();
    }

    /**
     * While the list overlay and the claim spinner are both showing, back does not close the
     * screen. It hides the claim overlay and sets isBackPressed, so a pending requestActive reply
     * will not open the activity page. In every other case back finishes the activity, and sets
     * isBackPressed too, so a pending claim reply opens nothing.
     */
    @Override
    public void onBackPressed() {
        if (loading_rl!=null && pb_loading!=null){
            if (loading_rl.getVisibility()==View.VISIBLE && pb_loading.getVisibility()==View.VISIBLE){
                isBackPressed=true;
                pb_loading_rl.setVisibility(View.GONE);
                pb_loading.setVisibility(View.GONE);
            }else {
                isBackPressed=true;
                finish();
            }
        }else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view!=null){
            switch (view.getId()){
                case R.id.award_usedr_ll://点击使用说明
                case R.id.award_usedr_tv://点击使用说明
                    // The layout and its text label both open the same wide H5 instruction page.
                    String url = "http://static.booking.example/promo/instruction1.html";
                    if (!TextUtils.isEmpty(url)){
                        RouteUtils.goToH5NewsView(this, url, Constants.WIDE_H5PAGE);
                    }
                    break;
                case R.id.award_close_ll://点击关闭
                case R.id.award_close_iv://点击关闭
                    finish();
                    break;
                case R.id.award_reaward://点击领奖
                    if (activeModel!=null){
                        // Because this is set before the request, the list is refreshed on the
                        // next onResume even if the claim request fails.
                        isClickGetMoreAward = true;
                        isBackPressed = false;
                        if (pb_loading_rl!=null && pb_loading!=null){
                            pb_loading_rl.setVisibility(View.VISIBLE);
                            pb_loading.setVisibility(View.VISIBLE);
                        }
                        // Passing false means the activity page opens whatever the reply's finish
                        // flag is, as long as back was not pressed.
                        requestActive(false);
                    }
                    break;

            }
        }
    }

    private void initView() {
        award_usedr_ll = (LinearLayout) findViewById(R.id.award_usedr_ll);
        award_usedr_tv = (TextView) findViewById(R.id.award_usedr_tv);
        award_close_ll = (LinearLayout) findViewById(R.id.award_close_ll);
        award_close_iv = (ImageView) findViewById(R.id.award_close_iv);
        award_rv = (RecyclerView) findViewById(R.id.award_rv);
        award_nodata = (LinearLayout) findViewById(R.id.award_nodata);
        award_reaward = (ImageView) findViewById(R.id.award_reaward);
        loading_rl = (RelativeLayout) findViewById(R.id.loading_rl);
        loading = (ProgressBar) findViewById(R.id.loading);
        pb_loading_rl = (RelativeLayout) findViewById(R.id.pb_loading_rl);
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);

        award_usedr_ll.setOnClickListener(this);
        award_usedr_tv.setOnClickListener(this);
        award_close_ll.setOnClickListener(this);
        award_close_iv.setOnClickListener(this);
        award_reaward.setOnClickListener(this);
    }

    private void initAdatper() {
        // The adapter starts with no data; requestAward hands it the list through setDatas once
        // the reply arrives.
        awardAdapter = new AwardAdapter(this,null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        award_rv.setLayoutManager(linearLayoutManager);
        award_rv.setAdapter(awardAdapter);
    }

    //拉取奖励列表
    private void requestAward() {
        // The overlay stays up until one of the callbacks below hides it, and every branch of
        // onSuccess and onError does so.
        loading_rl.setVisibility(View.VISIBLE);
        loading.setVisibility(View.VISIBLE);

        NetManager.requestData(BuildConfig.SERVERHOST, Constants.API_BOOKING_AWARDLIST, JSONBuilder.getInstance().buildBookingInfo(this, Constants.BOOKING_ID),new DefaultSubscriber<AwardResult>() {
            @Override
            public void onSuccess(AwardResult awardResult) {
                if (awardResult!=null){
                    List<AwardResult.ResultBean> resultList = awardResult.getResult();
                    // A null or empty result list is handled like a failed request: the list is
                    // hidden and the no-data panel is shown.
                    if (resultList!=null && resultList.size()>0){
                        awardAdapter.setDatas(resultList);
                        award_rv.setVisibility(View.VISIBLE);
                        award_nodata.setVisibility(View.GONE);
                    }else {
                        award_rv.setVisibility(View.GONE);
                        award_nodata.setVisibility(View.VISIBLE);
                    }
                    loading_rl.setVisibility(View.GONE);
                    loading.setVisibility(View.GONE);
                }else {

                    award_rv.setVisibility(View.GONE);
                    award_nodata.setVisibility(View.VISIBLE);
                    loading_rl.setVisibility(View.GONE);
                    loading.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Throwable e, BaseResult res) {
                e.printStackTrace();
                award_rv.setVisibility(View.GONE);
                award_nodata.setVisibility(View.VISIBLE);
                loading_rl.setVisibility(View.GONE);
                loading.setVisibility(View.GONE);

            }
        },getCurrentAuthStr(), AwardResult.class);
    }

    /**
     * Asks the server for the booking's activity data and, on a usable reply, opens the activity
     * page with it. With isAuto true, the page opens only if the result's finish flag is false;
     * with false, it opens for any non-null result. In both cases a back press after the request
     * started (isBackPressed) stops the page from opening.
     */
    public void requestActive( final boolean isAuto) {
        NetManager.requestData(BuildConfig.SERVERHOST, Constants.API_BOOKING_ACTIVE, JSONBuilder.getInstance().buildBookingInfo(this, Constants.BOOKING_ID),new DefaultSubscriber<ActiveResult>() {
            @Override
            public void onSuccess(ActiveResult activeResult) {
                if (activeResult!=null){
                    ActiveResult.ResultBean resultBean = activeResult.getResult();
                    if (resultBean!=null){
                        if (isAuto){
                            if (!resultBean.isFinishFlag() && !isBackPressed){
                                RouteUtils.gotoActiveActivity(MyAwardActivity.this,activeResult);
                            }

                        }else {
                            if (!isBackPressed)
                                RouteUtils.gotoActiveActivity(MyAwardActivity.this,activeResult);
                        }
                    }
                }
                // The claim overlay is hidden after every reply, including a null result or a null
                // ResultBean, so the screen is not left blocked.
                if (pb_loading_rl!=null && pb_loading!=null) {
                    pb_loading_rl.setVisibility(View.GONE);
                    pb_loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e, BaseResult res) {
                e.printStackTrace();
                if (pb_loading_rl!=null && pb_loading!=null) {
                    pb_loading_rl.setVisibility(View.GONE);
                    pb_loading.setVisibility(View.GONE);
                }

            }
        },getCurrentAuthStr(), ActiveResult.class);
    }

    /**
     * Builds the auth string sent with each request: a fixed prefix, the login user id and the
     * token, joined by underscores. For example, id 42 and token t9 give the prefix followed by
     * "42_t9". When no user is logged in, the string is empty.
     */
    private String getCurrentAuthStr(){
        return DKAcountHelper.isUserLogin(DemoApplication.getAppInstance()) ? "YOUR_APP_ID_" +  DKAcountHelper.getLoginUserId(DemoApplication.getAppInstance()) + "_" +  DKAcountHelper.getLoginUserToken(DemoApplication.getAppInstance()) : "";
    }
}
