/*
 * Activity subclass with no members, leaving all behavior to the Activity base class.
 */
package com.nornetia.shelter;

import android.app.Activity;

public class MainActivity extends Activity
{
}
