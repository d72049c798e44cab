/*
 * Hosts two tabs in one content frame: a login-reward tab backed by ActiveForLoginFragment and a
 * sign-in tab backed by SigninFragment. setTabSelection restyles the tab headers and the close
 * icon. It adds each fragment the first time its tab is picked, and after that only hides and
 * shows it. updateActiveUI reads the activity list from a server result, fills in the tab names
 * and red dots, and chooses the tab. The static fields imageUrl and activeForLoginFinish carry
 * values from that result to ActiveForLoginFragment, which reads them directly.
 */
package com.bridetra.booking;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridetra.applib.DemoApplication;
import com.bridetra.dknet.utils.LogUtil;
import com.bridetra.applib.utils.UIUtil;
import com.bridetra.booking.model.ActiveModel;
import com.bridetra.booking.netresult.ActiveResult;
import com.bridetra.booking.statistics.StatisticTools;
import com.bridetra.booking.tools.DKAcountHelper;

import java.util.List;

/**
 * 活动页面
 */
public class ActiveActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Last activity result; if set, onCreate applies it before any new request returns. Because it
     * is static, it outlives this activity instance.
     */
    public static ActiveResult activeResult;
    private FragmentManager fragmentManager;
    /**
     * Image address of the id 1 activity; ActiveForLoginFragment uses it both to load the picture
     * and as its cache key.
     */
    public static String imageUrl;
    /**
     * Finish flag of the id 1 activity, read by ActiveForLoginFragment.updateGetUI to show the
     * award button as taken or available.
     */
    public static boolean activeForLoginFinish;

    private RelativeLayout navigation_active_container;
    private RelativeLayout navigation_sign_container;
    private TextView navigation_active_tv, navigation_sign_tv;
    private ImageView navigation_active_red_iv, navigation_sign_red_iv;
    private FrameLayout active_content;
    private ActiveForLoginFragment activeForLoginFragment;
    private SigninFragment signinFragment;
    private LinearLayout active_close_ll;
    private ImageView active_close_iv;
    /**
     * Built in onCreate with this activity; onResume uses it to request fresh activity data.
     */
    public ActiveModel activeModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatisticTools.getInstance(this).statistic_active_show();
        setContentView(R.layout.activity_active);
        activeModel = new ActiveModel(this);
        initViews();
        // The fragment manager must be set before setTabSelection, which starts a transaction on
        // it. initViews must also run first, because the tab styling touches those views.
        fragmentManager = getSupportFragmentManager();
        // Opens on the login-reward tab; updateActiveUI below may switch to the sign-in tab.
        setTabSelection(0);
        if (activeResult != null) {
            // Passing false skips refreshing the fragment here; the fragment reads the static
            // finish flag itself when its view is built.
            updateActiveUI(activeResult.getResult(), false);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e("ActiveActivity   onResume");
        UIUtil.hideBottomUIMenu(this);
        // A new request is made on every resume, but only for a logged-in user.
        if (DKAcountHelper.isUserLogin(DemoApplication.getAppInstance())) {
            if (activeModel != null) {
                activeModel.requestActive(false);
            }
        }
    }

    private void initViews() {

        navigation_active_container = (RelativeLayout) findViewById(R.id.navigation_active_container);
        navigation_sign_container = (RelativeLayout) findViewById(R.id.navigation_sign_container);
        navigation_active_tv = (TextView) findViewById(R.id.navigation_active_tv);
        navigation_sign_tv = (TextView) findViewById(R.id.navigation_sign_tv);
        navigation_active_red_iv = (ImageView) findViewById(R.id.navigation_active_red_iv);
        navigation_sign_red_iv = (ImageView) findViewById(R.id.navigation_sign_red_iv);
        active_close_ll = (LinearLayout) findViewById(R.id.active_close_ll);
        active_close_iv = (ImageView) findViewById(R.id.active_close_iv);

        active_content = (FrameLayout) findViewById(R.id.active_content);

        navigation_active_container.setOnClickListener(this);
        navigation_sign_container.setOnClickListener(this);
        navigation_active_tv.setOnClickListener(this);
        navigation_sign_tv.setOnClickListener(this);
        active_close_ll.setOnClickListener(this);
        active_close_iv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            // Each tab responds to taps on both its container and its label; either close view
            // ends the activity.
            case R.id.navigation_active_container:
            case R.id.navigation_active_tv:
                setTabSelection(0);
                break;
            case R.id.navigation_sign_container:
            case R.id.navigation_sign_tv:
                setTabSelection(1);

                break;
            case R.id.active_close_ll:
            case R.id.active_close_iv:
                finish();
                break;

        }
    }

    /**
     * Shows the fragment for index 0 (login reward) or 1 (sign-in) and restyles both headers; any
     * other index acts like 0 but leaves the close icon unchanged. Existing fragments are hidden
     * first so only the chosen one is visible. A fragment is created and added to active_content
     * only on its first selection and is merely shown after that, so it keeps its state.
     */
    private void setTabSelection(int index) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (activeForLoginFragment == null) {
                    activeForLoginFragment = new ActiveForLoginFragment();
                    transaction.add(R.id.active_content, activeForLoginFragment);

                } else {
                    transaction.show(activeForLoginFragment);
                }

                // The selected header gets the highlighted background and text color; the other
                // header gets the default ones.
                navigation_active_container.setBackgroundResource(R.drawable.active_navigation_selected);
                navigation_active_tv.setTextColor(getResources().getColor(R.color.text_left_navigation_selected_color));

                navigation_sign_container.setBackgroundResource(R.drawable.active_navigation_def);
                navigation_sign_tv.setTextColor(getResources().getColor(R.color.text_left_navigation_def_color));


                // Selecting a tab clears that tab's red dot.
                if (navigation_active_red_iv != null) {
                    navigation_active_red_iv.setVisibility(View.GONE);
                }

                if (active_close_iv != null) {
                    // Each tab has its own close icon image.
                    active_close_iv.setImageResource(R.drawable.active_close_iv);
                }

                break;
            case 1:
                if (signinFragment == null) {
                    signinFragment = new SigninFragment();
                    transaction.add(R.id.active_content, signinFragment);
                } else {
                    transaction.show(signinFragment);
                }

                navigation_sign_container.setBackgroundResource(R.drawable.active_navigation_selected);
                navigation_sign_tv.setTextColor(getResources().getColor(R.color.text_left_navigation_selected_color));

                navigation_active_container.setBackgroundResource(R.drawable.active_navigation_def);
                navigation_active_tv.setTextColor(getResources().getColor(R.color.text_left_navigation_def_color));

                if (navigation_sign_red_iv != null) {
                    navigation_sign_red_iv.setVisibility(View.GONE);
                }

                if (active_close_iv != null) {
                    active_close_iv.setImageResource(R.drawable.award_close_iv);
                }

                break;
            default:
                if (activeForLoginFragment == null) {
                    activeForLoginFragment = new ActiveForLoginFragment();
                    transaction.add(R.id.active_content, activeForLoginFragment);

                } else {
                    transaction.show(activeForLoginFragment);
                }

                navigation_active_container.setBackgroundResource(R.drawable.active_navigation_selected);
                navigation_active_tv.setTextColor(getResources().getColor(R.color.text_left_navigation_selected_color));

                navigation_sign_container.setBackgroundResource(R.drawable.active_navigation_def);
                navigation_sign_tv.setTextColor(getResources().getColor(R.color.text_left_navigation_def_color));


                if (navigation_active_red_iv != null) {
                    navigation_active_red_iv.setVisibility(View.GONE);
                }

                break;
        }
        // None of the hides, adds or shows above take effect until this commit.
        transaction.commit();
    }

    /**
     * Hides whichever fragments already exist; any not yet created are skipped.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (activeForLoginFragment != null) {
            transaction.hide(activeForLoginFragment);
        }
        if (signinFragment != null) {
            transaction.hide(signinFragment);
        }
    }


    /**
     * Applies one server result. When updateUI is true, an existing login fragment's award button
     * is also refreshed; onCreate passes false. Returns at once if the result or its list is null,
     * and skips null entries.
     */
    public void updateActiveUI(ActiveResult.ResultBean resultBean, boolean updateUI) {
        if (resultBean == null) {
            return;
        }
        List<ActiveResult.ResultBean.ActivityListBean> activeLists = resultBean.getActivityList();
        if (activeLists == null) {
            return;
        }
        for (ActiveResult.ResultBean.ActivityListBean activityListBean : activeLists) {
            if (activityListBean == null) {
                continue;
            }
            // id 1: login activity, id 2: sign-in activity
            if (activityListBean.getId() == 1) {
                // Stored statically so the login fragment can read it.
                imageUrl = activityListBean.getActivityImg();
                navigation_active_tv.setText(activityListBean.getActivityName());
                activeForLoginFinish = activityListBean.isFinishFlag();
                navigation_active_red_iv.setVisibility(View.GONE);
                if (updateUI && activeForLoginFragment != null) {
                    activeForLoginFragment.updateGetUI();
                }

                // A finished login reward moves the user to the sign-in tab and an open one to the
                // login tab; for example, finishFlag true calls setTabSelection(1).
                if (activityListBean.isFinishFlag()) {
                    setTabSelection(1);
                } else {
                    setTabSelection(0);
                }

            } else if (activityListBean.getId() == 2) {
                navigation_sign_tv.setText(activityListBean.getActivityName());
                // The sign-in red dot marks an unfinished sign-in activity. Entries are handled in
                // list order, so when id 2 follows id 1, this visibility is set after the tab
                // switch above has cleared the selected tab's dot.
                if (activityListBean.isFinishFlag()) {
                    navigation_sign_red_iv.setVisibility(View.GONE);
                } else {
                    navigation_sign_red_iv.setVisibility(View.VISIBLE);
                }

            }
        }

    }


}
