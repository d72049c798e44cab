/*
 * Declares an empty Activity subclass that keeps all default Activity behaviour.
 */
package com.dh.platform.channel.baidu;

import android.app.Activity;

public class SplashActivity extends Activity {

}
