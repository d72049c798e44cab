/*
 * Declares an empty Activity subclass that inherits every default Activity behaviour.
 */
package com.jalsania.unity;

import android.app.Activity;

public class MainActivity extends Activity {
}
