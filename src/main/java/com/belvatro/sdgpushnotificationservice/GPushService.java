/*
 * Both this service and its static nested service return null from onBind, so no client can ever
 * bind to either.
 */
package com.belvatro.sdgpushnotificationservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class GPushService extends Service
{
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	public static final class InnerService extends Service
	{
		public IBinder onBind(Intent intent)
		{
			return null;
		}
	}
}
