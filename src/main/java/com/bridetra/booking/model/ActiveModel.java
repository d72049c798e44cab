/*
 * Asks the server for the booking activity's state and opens the activity screen when the reply
 * allows it. requestActive sends the common booking JSON together with an auth string built from
 * the login state. Its success callback checks the result, and only a usable result leads to
 * RouteUtils navigation. Errors are only printed.
 */
package com.bridetra.booking.model;

import android.app.Activity;

import com.bridetra.applib.DemoApplication;
import com.bridetra.booking.BuildConfig;
import com.bridetra.booking.config.Constants;
import com.bridetra.booking.json.JSONBuilder;
import com.bridetra.booking.netresult.ActiveResult;
import com.bridetra.booking.tools.DKAcountHelper;
import com.bridetra.booking.tools.RouteUtils;
import com.bridetra.dknet.NetManager;
import com.bridetra.dknet.bean.BaseResult;
import com.bridetra.dknet.retrofit.DefaultSubscriber;

public class ActiveModel {

    public Activity mContext;

    public ActiveModel(Activity context) {
        mContext = context;
    }

    /**
     * isAuto separates a request made automatically, which is suppressed once the activity has
     * finished, from one the user started, which opens the screen either way.
     */
    public void requestActive(final boolean isAuto) {

        NetManager.requestData(BuildConfig.SERVERHOST, Constants.API_BOOKING_ACTIVE,
                JSONBuilder.getInstance().buildBookingInfo(mContext, Constants.BOOKING_ID),
                new DefaultSubscriber<ActiveResult>() {
                    @Override
                    public void onSuccess(ActiveResult data) {
                        if (data == null) {
                            //request failed;
                        } else {
                            ActiveResult.ResultBean resultData = data.getResult();
                            // Nothing happens when the result body is missing, or when an
                            // automatic request finds the finish flag set. Every other reply,
                            // including a finished activity on a manual request, navigates.
                            if (resultData == null || (isAuto && resultData.isFinishFlag())) {
                                //data后台处理失败或者自动启动并且活动已结束
                            } else {
                                //request success
                                RouteUtils.gotoActiveActivity(mContext, data);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e, BaseResult result) {
                        e.printStackTrace();
                    }
                }, getCurrentAuthStr(), ActiveResult.class);
    }

    /**
     * When logged in, joins the literal prefix, the user id and the token with underscores. For
     * example, user 42 with token abc gives YOUR_APP_ID_42_abc. Otherwise it returns an empty
     * string.
     */
    private String getCurrentAuthStr() {
        if (DKAcountHelper.isUserLogin(DemoApplication.getAppInstance())) {
            return "YOUR_APP_ID" + "_" + DKAcountHelper.getLoginUserId(DemoApplication.getAppInstance())
                    + "_" + DKAcountHelper.getLoginUserToken(DemoApplication.getAppInstance());
        }
        return "";
    }
}
