/*
 * Declares an empty Activity subclass; it creates no web view or layout.
 */
package com.sydelix.lcm.customerserviceprovider.views;

import android.app.Activity;

public class CsWebViewActivity extends Activity {

}
