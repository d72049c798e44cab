package com.quadania.fir.qyc;

import android.app.Activity;

/**
 * 主页面
 */
public class MainActivity extends Activity {
}
