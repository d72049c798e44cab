/*
 * Declares an empty Activity subclass, not a utility class, with no members.
 */
package com.gartatec.f1.f1plugintool;

import android.app.Activity;

public class F1PluginTool extends Activity {
}
