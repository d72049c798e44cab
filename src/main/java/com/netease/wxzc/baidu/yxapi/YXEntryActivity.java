/*
 * Activity subclass adding nothing, so all its behavior comes from the Activity class.
 */
package com.netease.wxzc.baidu.yxapi;

import android.app.Activity;

public class YXEntryActivity extends Activity
{
}
