/*
 * Empty Activity subclass, so it behaves exactly like the plain platform Activity.
 */
package com.lansarix.p1;

import android.app.Activity;

public class PluginTool extends Activity
{
}
