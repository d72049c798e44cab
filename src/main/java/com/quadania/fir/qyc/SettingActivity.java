package com.quadania.fir.qyc;

import android.app.Activity;

/**
 * 设置界面
 */
public class SettingActivity extends Activity {
}
