package org.cyritra.bloc.usercenter.general;

import android.app.Activity;

/**
 * 用户中心的中介界面
 */
public class UserCenterActivity extends Activity {
}
