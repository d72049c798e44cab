/*
 * Declares a broadcast receiver whose onReceive has an empty body, so each delivered broadcast is
 * ignored.
 */
package sh.ly.com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UnityNotificationManager extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
