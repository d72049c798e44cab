/*
 * Declares an Activity subclass with no members of its own, so Activity's behavior applies
 * unchanged.
 */
package com.quadania.mobileappsdk.webview;

import android.app.Activity;

public class ZTBaseWebActivity extends Activity {
}
