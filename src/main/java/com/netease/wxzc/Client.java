/*
 * Activity subclass with no members, so it adds nothing beyond the base Activity.
 */
package com.netease.wxzc;

import android.app.Activity;

public class Client extends Activity
{
}
