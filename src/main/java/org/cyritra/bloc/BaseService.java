/*
 * Declares a Service whose onBind returns null, so binding clients get no IBinder.
 */
package org.cyritra.bloc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BaseService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
