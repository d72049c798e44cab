/*
 * Declares an Activity subclass with no members of its own, so Activity's behavior applies
 * unchanged.
 */
package com.solbenor.plugins.ui;

import android.app.Activity;

public class GameActivity extends Activity {
}
