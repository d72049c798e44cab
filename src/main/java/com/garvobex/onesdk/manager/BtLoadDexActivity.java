/*
 * Declares an empty Activity subclass; it loads nothing and overrides nothing.
 */
package com.garvobex.onesdk.manager;

import android.app.Activity;

public class BtLoadDexActivity extends Activity {

}
