/*
 * Declares an Activity subclass with no members of its own, so Activity's behavior applies
 * unchanged.
 */
package com.yh.cs.sdk.activity;

import android.app.Activity;

public class YhCustomerServiceSDKActivity extends Activity {
}
