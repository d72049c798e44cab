/*
 * Declares an Activity subclass that overrides nothing and keeps all of Activity's behavior
 * unchanged.
 */
package com.quadania.qyc.baidu.wxapi;

import android.app.Activity;

public class WXEntryActivity extends Activity {
}
