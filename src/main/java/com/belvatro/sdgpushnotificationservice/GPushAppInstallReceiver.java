/*
 * Broadcast receiver whose onReceive is empty, so every delivered intent is ignored without
 * reading it.
 */
package com.belvatro.sdgpushnotificationservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GPushAppInstallReceiver extends BroadcastReceiver
{
	public void onReceive(Context context, Intent intent)
	{
	}
}
