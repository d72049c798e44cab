/*
 * Declares an empty Activity subclass, not a helper class, with no members.
 */
package com.sydelix.lcm.sdk.tools;

import android.app.Activity;

public class LCMTools extends Activity {
}
