package com.quadania.fir.qyc;

import android.app.Activity;

/**
 * 诊断界面
 */
public class DiagnosisActivity extends Activity {
}
