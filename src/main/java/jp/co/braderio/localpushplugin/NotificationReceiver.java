/*
 * Declares a BroadcastReceiver whose onReceive takes final parameters but does nothing with any
 * broadcast.
 */
package jp.co.braderio.localpushplugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {
	}
}
