/*
 * Activity subclass declaring nothing, so it behaves exactly like the platform Activity.
 */
package com.brasaria.gamesdk;

import android.app.Activity;

public class MainActivity extends Activity
{
}
