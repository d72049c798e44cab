/*
 * Declares an Activity subclass that overrides nothing and keeps all of Activity's behavior
 * unchanged.
 */
package com.syvinex.tkzm.baidu;

import android.app.Activity;

public class DownloaderActivity extends Activity {
}
