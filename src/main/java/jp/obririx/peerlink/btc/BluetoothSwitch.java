/*
 * Declares an Activity subclass that overrides nothing and keeps all of Activity's behavior
 * unchanged.
 */
package jp.obririx.peerlink.btc;

import android.app.Activity;

public class BluetoothSwitch extends Activity
{
}
