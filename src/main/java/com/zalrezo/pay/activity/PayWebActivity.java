/*
 * Declares an empty Activity subclass; it creates no web view or layout.
 */
package com.zalrezo.pay.activity;

import android.app.Activity;

public class PayWebActivity extends Activity {
	
}
