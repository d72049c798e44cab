/*
 * Declares a Service whose onBind returns null, marked Nullable, so binding to it yields no
 * interface.
 */
package sh.ly.com.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class UpdataService extends Service {

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
