/*
 * Declares an empty Activity subclass; it defines no fields, views or overrides.
 */
package com.garvobex.onesdk.frame.activity;

import android.app.Activity;

public class BrowserActivity extends Activity {
}
