/*
 * Declares a BroadcastReceiver whose onReceive body is empty, so each delivered broadcast is
 * ignored.
 */
package jp.obririx.android.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
