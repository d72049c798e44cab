/*
 * Service whose onBind returns null, so no client can bind to it.
 */
package com.sellerex.titan;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushMessageService extends Service
{
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
