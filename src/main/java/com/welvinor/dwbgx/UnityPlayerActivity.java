/*
 * Activity subclass declaring nothing, so all its behavior is inherited from Activity.
 */
package com.welvinor.dwbgx;

import android.app.Activity;

public class UnityPlayerActivity extends Activity
{
}
