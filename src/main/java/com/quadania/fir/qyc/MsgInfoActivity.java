package com.quadania.fir.qyc;

import android.app.Activity;

/**
 * 消息提示界面
 */
public class MsgInfoActivity extends Activity {
}
