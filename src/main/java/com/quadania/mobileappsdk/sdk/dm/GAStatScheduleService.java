/*
 * Declares a Service whose onBind returns null, so binding clients receive no IBinder.
 */
package com.quadania.mobileappsdk.sdk.dm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class GAStatScheduleService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
