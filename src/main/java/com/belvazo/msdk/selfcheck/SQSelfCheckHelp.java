/*
 * Activity subclass with no members, so it runs only inherited Activity behavior.
 */
package com.belvazo.msdk.selfcheck;

import android.app.Activity;

public class SQSelfCheckHelp extends Activity
{
}
