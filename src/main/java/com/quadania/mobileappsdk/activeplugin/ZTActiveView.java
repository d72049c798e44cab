/*
 * Declares an Activity subclass that overrides nothing and keeps all of Activity's behavior
 * unchanged.
 */
package com.quadania.mobileappsdk.activeplugin;

import android.app.Activity;

public class ZTActiveView extends Activity {
}
