/*
 * Declares a Service whose onBind returns null, so binding clients receive no IBinder.
 */
package brasaria.android.PushServer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class Brasaria_PushServer extends Service
{
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
