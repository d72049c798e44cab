/*
 * Declares an Activity subclass with no members of its own, so Activity's behavior applies
 * unchanged.
 */
package com.quadania.fir.qyc;

import android.app.Activity;

public class DeviceActivity extends Activity {
}
