/*
 * Declares an Activity subclass with no members of its own, so Activity's behavior applies
 * unchanged.
 */
package org.cocos2dx.utils;

import android.app.Activity;

public class MessageBoxActivity extends Activity {
}
