/*
 * Declares an empty Activity subclass with no fields or overridden callbacks.
 */
package com.jalsania.alx.alxsy.bt.wxapi;

import android.app.Activity;

public class WXEntryActivity extends Activity {
}
