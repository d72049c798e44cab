/*
 * Activity subclass declaring no members, so it runs only inherited Activity logic.
 */
package com.nornetia.rwby.baidu.wxapi;

import android.app.Activity;

public class WXEntryActivity extends Activity
{
}
