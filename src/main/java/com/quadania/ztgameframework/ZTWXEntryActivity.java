/*
 * Declares an Activity subclass with no members of its own, so Activity's behavior applies
 * unchanged.
 */
package com.quadania.ztgameframework;

import android.app.Activity;

public class ZTWXEntryActivity extends Activity {
}
