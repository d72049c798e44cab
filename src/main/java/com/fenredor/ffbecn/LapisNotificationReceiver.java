/*
 * Broadcast receiver whose onReceive is empty, so received intents are ignored entirely.
 */
package com.fenredor.ffbecn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LapisNotificationReceiver extends BroadcastReceiver
{
	public void onReceive(Context context, Intent intent)
	{
	}
}
