/*
 * Activity subclass adding no members, so everything it does is inherited from Activity.
 */
package com.fenredor.ffbecn;

import android.app.Activity;

public class Lapis extends Activity
{
}
