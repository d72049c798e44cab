/*
 * Declares an empty Activity subclass; it overrides no lifecycle methods at all.
 */
package com.fendatro.pjalx;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
