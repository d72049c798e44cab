/*
 * Declares an Activity subclass that overrides nothing and keeps all of Activity's behavior
 * unchanged.
 */
package com.yh.syjl;

import android.app.Activity;

public class MainActivity extends Activity {
}
