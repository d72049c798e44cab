/*
 * Empty Activity subclass, relying solely on behavior inherited from the Activity class.
 */
package com.netease.wxzc.baidu.glapi;

import android.app.Activity;

public class GLEntryActivity extends Activity
{
}
