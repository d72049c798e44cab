/*
 * Declares a Service whose onBind returns null, so a client that binds gets no binder.
 */
package brasaria.android.utils.capability;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class brasaria_fqs_service extends Service{
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
