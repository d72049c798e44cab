/*
 * Declares an empty Activity subclass with no fields or overridden callbacks.
 */
package com.zalrezo.pay.activity;

import android.app.Activity;

public class LuckInstallActivity extends Activity {
	
}
