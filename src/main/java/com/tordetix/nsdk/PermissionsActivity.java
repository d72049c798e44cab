/*
 * Declares an Activity subclass with no members of its own, so Activity's behavior applies
 * unchanged.
 */
package com.tordetix.nsdk;

import android.app.Activity;

public class PermissionsActivity extends Activity {
}
