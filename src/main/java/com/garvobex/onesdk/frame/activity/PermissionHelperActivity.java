/*
 * Declares an empty Activity subclass with no permission handling of its own.
 */
package com.garvobex.onesdk.frame.activity;

import android.app.Activity;

public class PermissionHelperActivity extends Activity {
}
