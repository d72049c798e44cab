/*
 * Declares an empty Activity subclass with no picking logic of its own.
 */
package com.sydelix.lcm.customerserviceprovider.photopicker.activity;

import android.app.Activity;

public class PhotoPickerActivity extends Activity {
}
