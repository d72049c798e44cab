/*
 * Declares an Activity subclass with no members of its own, so Activity's behavior applies
 * unchanged.
 */
package com.prirotor.nsdk.baidu.v4_3_1;

import android.app.Activity;

public class BaiduSplashActivity extends Activity {
}
