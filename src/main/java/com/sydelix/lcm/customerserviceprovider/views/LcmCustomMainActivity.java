/*
 * Declares an empty Activity subclass that keeps all default Activity behaviour.
 */
package com.sydelix.lcm.customerserviceprovider.views;

import android.app.Activity;

public class LcmCustomMainActivity extends Activity {
}
