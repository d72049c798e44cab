/*
 * Declares an Activity subclass that overrides nothing and keeps all of Activity's behavior
 * unchanged.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;

public class YhTransParentActivity extends Activity {

	
}
