/*
 * Declares an empty Activity subclass that keeps Activity's default behaviour.
 */
package com.jalritec.srzero;

import android.app.Activity;

public class SrzeroAppActivity extends Activity {
}
