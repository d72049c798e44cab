/*
 * Declares a broadcast receiver whose onReceive does nothing, so matched intents produce no
 * effect.
 */
package sh.ly.com.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BatteryReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
