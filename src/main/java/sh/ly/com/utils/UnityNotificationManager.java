/*
 * Declares a broadcast receiver with an empty onReceive, so any intent it receives is dropped
 * without action.
 */
package sh.ly.com.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UnityNotificationManager extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
