/*
 * Activity subclass declaring nothing, so it runs only the platform Activity defaults.
 */
package com.qk.game;

import android.app.Activity;

public class SplashActivity extends Activity
{
}
