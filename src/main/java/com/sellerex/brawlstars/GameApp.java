/*
 * Activity subclass with no members, so it behaves exactly like a plain Activity.
 */
package com.sellerex.brawlstars;

import android.app.Activity;

public class GameApp extends Activity
{
}
