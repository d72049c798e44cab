/*
 * Declares an Activity that overrides nothing and inherits all its lifecycle behaviour from
 * Activity.
 */
package ixdevo.com.herolib;

import android.app.Activity;

public class MainActivity extends Activity
{
}
