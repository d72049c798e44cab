/*
 * Declares an empty Activity subclass with no views, fields or overrides.
 */
package com.pridavo.mobilephotoreader;

import android.app.Activity;

public class PhotoReaderActivity extends Activity {
}
