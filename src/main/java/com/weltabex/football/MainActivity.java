/*
 * Declares an empty Activity subclass with no members or lifecycle overrides.
 */
package com.weltabex.football;

import android.app.Activity;

public class MainActivity extends Activity {
}
