package com.quadania.fir.qyc;

import android.app.Activity;

/**
 * 帮助指南
 */
public class HelpActivity extends Activity {
}
