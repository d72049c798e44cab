/*
 * Declares an empty Activity subclass that keeps all default Activity behaviour.
 */
package com.telmerio.bdsdkplus;

import android.app.Activity;

public class KPBaiduSplashActivity extends Activity {

}
