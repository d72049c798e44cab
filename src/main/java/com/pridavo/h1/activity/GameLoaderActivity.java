/*
 * Declares an empty Activity subclass; it loads nothing and overrides nothing.
 */
package com.pridavo.h1.activity;

import android.app.Activity;

public class GameLoaderActivity extends Activity {
}
