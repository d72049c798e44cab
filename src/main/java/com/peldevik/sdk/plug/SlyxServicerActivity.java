/*
 * Declares an empty Activity subclass; another package declares the same simple name.
 */
package com.peldevik.sdk.plug;

import android.app.Activity;

public class SlyxServicerActivity extends Activity {
}
