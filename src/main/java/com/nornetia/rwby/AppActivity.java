/*
 * Activity subclass with no overrides, so it provides only default Activity behavior.
 */
package com.nornetia.rwby;

import android.app.Activity;

public class AppActivity extends Activity
{
}
