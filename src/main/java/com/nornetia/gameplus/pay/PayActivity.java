/*
 * Empty Activity subclass whose lifecycle is handled entirely by the inherited Activity code.
 */
package com.nornetia.gameplus.pay;

import android.app.Activity;

public class PayActivity extends Activity
{
}
