/*
 * Declares an Activity subclass with no members of its own, so Activity's behavior applies
 * unchanged.
 */
package jp.co.braderio.backkeyplugin;

import android.app.Activity;

public class BackKeyActivity extends Activity {
}
