package com.com.cmge.sdk.plug;

import android.app.Activity;

/**
 * Same simple name as the com.peldevik.sdk.plug class, so imports must pick the right package.
 */
public class SlyxServicerActivity extends Activity {
}
