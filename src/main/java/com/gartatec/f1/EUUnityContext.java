/*
 * Declares an empty Activity subclass despite the Context-like name it carries.
 */
package com.gartatec.f1;

import android.app.Activity;

public class EUUnityContext extends Activity {

}
