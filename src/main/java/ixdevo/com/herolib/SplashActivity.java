/*
 * Declares an Activity with no members, so every lifecycle callback uses the Activity defaults.
 */
package ixdevo.com.herolib;

import android.app.Activity;

public class SplashActivity extends Activity {
}
