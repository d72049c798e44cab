/*
 * Declares an empty Activity subclass that inherits every default Activity behaviour.
 */
package com.sydelix.baidu;

import android.app.Activity;

public class BaiDuMainActivity extends Activity {

}
