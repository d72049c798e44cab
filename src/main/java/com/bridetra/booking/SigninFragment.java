/*
 * Shows a check-in reward calendar and lets the logged-in user claim today's gift. Each onResume
 * calls requestData, whose reply goes to bindData. bindData shows the last list item in a separate
 * deadline area, fills the GridView with the other items, and stores the data of the item whose
 * signFlag is 1. initListeners then enables the claim button only if that item has signFlag 1 and
 * userSignFlag 0. A tap calls signIn, which opens the success page on a 200 reply and otherwise
 * re-enables the button. Both requests carry the string from getCurrentAuthStr.
 */
package com.bridetra.booking;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetra.applib.DemoApplication;
import com.bridetra.applib.glide.GlideUtil;
import com.bridetra.booking.config.Constants;
import com.bridetra.booking.json.JSONBuilder;
import com.bridetra.booking.netresult.SigninResult;
import com.bridetra.booking.netresult.SigninSuccResult;
import com.bridetra.booking.statistics.StatisticTools;
import com.bridetra.booking.tools.DKAcountHelper;
import com.bridetra.booking.tools.RouteUtils;
import com.bridetra.dknet.NetManager;
import com.bridetra.dknet.bean.BaseResult;
import com.bridetra.dknet.retrofit.DefaultSubscriber;

import java.util.List;

/**
 * @desc：获取礼包
 */

public class SigninFragment extends Fragment {

    private GridView gd_signin;
    private TextView tv_duration_time,tv_deadline_date,tv_deadline_prize,tv_get_gift;
    private ImageView iv_deadline_prize,iv_deadline_get_yet;
    /**
     * Copied from the list item with signFlag 1. The starting value -1 keeps the button disabled
     * until such an item has been read.
     */
    private int signFlag = -1;
    /**
     * The id of that item, which signIn sends to the server to say which gift is claimed.
     */
    private int signId;
    /**
     * The reward name of that item, passed on to the success page.
     */
    private String goodsName;
    /**
     * The userSignFlag of that item; 0 means not yet claimed, and only then is the button enabled.
     */
    private int userSignFlag = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signin, container, false);
        gd_signin = (GridView) view.findViewById(R.id.gd_signin);
        tv_duration_time = (TextView) view.findViewById(R.id.tv_duration_time);
        tv_deadline_date = (TextView) view.findViewById(R.id.tv_deadline_date);
        iv_deadline_prize = (ImageView) view.findViewById(R.id.iv_deadline_prize);
        tv_deadline_prize = (TextView) view.findViewById(R.id.tv_deadline_prize);
        tv_get_gift = (TextView) view.findViewById(R.id.tv_get_gift);
        iv_deadline_get_yet = (ImageView) view.findViewById(R.id.iv_deadline_get_yet);
        return view;

    }



    @Override
    public void onResume() {
        super.onResume();
        // Fetches on every resume, so returning from the login screen or the success page shows
        // the current claim state.
        requestData();
    }

    private void initListeners(){
        // When these two conditions are not both met, the button is disabled and gets no new
        // listener.
        if (signFlag==1 && userSignFlag==0){
            tv_get_gift.setEnabled(true);
            tv_get_gift.setBackgroundResource(R.drawable.bg_get_gift_button);


            tv_get_gift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (DKAcountHelper.isUserLogin(DemoApplication.getAppInstance()))
                    {
                        // The button is disabled right after the request starts, so repeated taps
                        // cannot send a second claim. signIn enables it again if the claim fails.
                        signIn();
                        tv_get_gift.setEnabled(false);
                        tv_get_gift.setBackgroundResource(R.drawable.bg_get_gift_yet_button);
                        StatisticTools.getInstance(getActivity()).statistic_SignIn_click();
                    }else {
                        //跳转登录
                        DKAcountHelper.login(getActivity());
                    }
                }
            });

        }else {
            tv_get_gift.setEnabled(false);
            tv_get_gift.setBackgroundResource(R.drawable.bg_get_gift_yet_button);

        }

    }

    //数据请求
    private void requestData() {
        NetManager.requestData(BuildConfig.SERVERHOST, Constants.API_BOOKING_CHECKIN_LIST, JSONBuilder.getInstance().buildBookingInfo(getActivity(), Constants.BOOKING_ID),new DefaultSubscriber<SigninResult>() {

            @Override
            public void onSuccess(SigninResult baseResult) {
                // Skips the reply once the fragment has left its activity, because bindData needs
                // getActivity() for image loading and for the adapter.
                if (getActivity()==null){
                    return ;
                }
                List<SigninResult.SigninBean> list = baseResult.getResult();
                if (list!=null){
                    bindData(list);
                }
            }

            @Override
            public void onError(Throwable e, BaseResult res) {
                e.printStackTrace();
            }
        },getCurrentAuthStr(), SigninResult.class);
    }

    //领取礼包
    private void signIn(){
        NetManager.requestData(BuildConfig.SERVERHOST, Constants.API_BOOKING_CHECKIN, JSONBuilder.getInstance().buildSignInfo(getActivity(), Constants.BOOKING_ID, String.valueOf(signId)),new DefaultSubscriber<SigninSuccResult>() {

            @Override
            public void onSuccess(SigninSuccResult signinSuccResult) {
                // Only code 200 counts as success. Any other code, like an error, leaves the
                // button enabled for another try.
                if (getActivity()!=null && signinSuccResult.getCode()==200){
                    StatisticTools.getInstance(getActivity()).statistic_SignIn_click_Succ();
                    tv_get_gift.setEnabled(false);
                    tv_get_gift.setBackgroundResource(R.drawable.bg_get_gift_yet_button);
                    //领取成功，跳转

                    RouteUtils.gotoGetGiftSuccActivity(getActivity(),goodsName,signinSuccResult.getResult());

                }else {
                    tv_get_gift.setEnabled(true);
                    tv_get_gift.setBackgroundResource(R.drawable.bg_get_gift_button);
                }
            }

            @Override
            public void onError(Throwable e, BaseResult res) {
                e.printStackTrace();
                tv_get_gift.setEnabled(true);
                tv_get_gift.setBackgroundResource(R.drawable.bg_get_gift_button);
            }
        },getCurrentAuthStr(), SigninSuccResult.class);
    }

    //绑定数据到界面
    private void bindData(List<SigninResult.SigninBean> list){
        if (list!=null && list.size()>0){
            //有数据

            //大的
            SigninResult.SigninBean deadlineBean = list.get(list.size()-1);
            // The last item is the deadline reward. It is drawn in its own area here, and
            // SigninAdapter.getCount leaves it out of the grid. The cycle text below comes from
            // the first item's comment.
            if (deadlineBean!=null){
                tv_deadline_date.setText(deadlineBean.getSignDate());
                GlideUtil.getInstance().loadImage(getActivity(),iv_deadline_prize,deadlineBean.getRewardIcon(),"");
                tv_deadline_prize.setText(deadlineBean.getRewardContent());
                if (deadlineBean.getUserSignFlag()==0){
                    iv_deadline_get_yet.setVisibility(View.GONE);
                }else {
                    iv_deadline_get_yet.setVisibility(View.VISIBLE);
                }

            }
            //周期总时间
            tv_duration_time.setText(list.get(0).getComment());


            //GridView
            SigninAdapter adapter = new SigninAdapter(getActivity(),list);
            gd_signin.setAdapter(adapter);
            // If several items have signFlag 1, the last one wins, because each match overwrites
            // the fields. If none match, the fields keep the values from the previous fetch.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getSignFlag()==1){
                    signId = list.get(i).getId();
                    signFlag = list.get(i).getSignFlag();
                    goodsName = list.get(i).getRewardName();
                    userSignFlag = list.get(i).getUserSignFlag();
                }
            }

            // This runs after the fields are set, because it reads signFlag and userSignFlag.
            initListeners();
        }
    }

    /**
     * 适配器
     */
    public class SigninAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater layoutInflater;
        private List<SigninResult.SigninBean> mDatas;

        public SigninAdapter(Context mContext, List<SigninResult.SigninBean> mDatas) {
            this.mContext = mContext;
            this.layoutInflater = LayoutInflater.from(mContext);
            this.mDatas = mDatas;
        }

        @Override
        public int getCount() {
            // Gives one cell fewer than the list has items. For example, 7 items give 6 grid
            // cells, and the 7th goes to the deadline area. bindData builds the adapter only for a
            // non-empty list, so the count is never negative.
            return mDatas.size()-1;//最后一个数据到底部显示
        }

        @Override
        public Object getItem(int i) {
            return mDatas.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every cell reports id 0.
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // Inflates and caches the child views only for new cells; recycled cells reuse the
            // ViewHolder stored in their tag.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_gradview_sign_in, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                viewHolder.iv_prize = (ImageView) convertView.findViewById(R.id.iv_prize);
                viewHolder.tv_prize = (TextView) convertView.findViewById(R.id.tv_prize);
                viewHolder.iv_prize_get_yet = (ImageView) convertView.findViewById(R.id.iv_prize_get_yet);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            SigninResult.SigninBean signinBean = mDatas.get(i);
            if (signinBean!=null){
                viewHolder.tv_date.setText(signinBean.getSignDate());
                GlideUtil.getInstance().loadImage(mContext,viewHolder.iv_prize,signinBean.getRewardIcon(),"");
                viewHolder.tv_prize.setText(signinBean.getRewardContent());
                // Same rule as the deadline area: userSignFlag 0 hides the claimed mark, and any
                // other value shows it.
                if (signinBean.getUserSignFlag()==0){
                    viewHolder.iv_prize_get_yet.setVisibility(View.GONE);
                }else {
                    viewHolder.iv_prize_get_yet.setVisibility(View.VISIBLE);
                }
            }

            return convertView;
        }

        class ViewHolder {
            TextView tv_date,tv_prize;
            ImageView iv_prize,iv_prize_get_yet;
        }
    }

    /**
     * Same format as MyAwardActivity's: the prefix, user id and token joined by underscores, or an
     * empty string when no user is logged in.
     */
    private String getCurrentAuthStr(){
        return DKAcountHelper.isUserLogin(DemoApplication.getAppInstance()) ? "YOUR_APP_ID_" +  DKAcountHelper.getLoginUserId(DemoApplication.getAppInstance()) + "_" +  DKAcountHelper.getLoginUserToken(DemoApplication.getAppInstance()) : "";
    }

}
