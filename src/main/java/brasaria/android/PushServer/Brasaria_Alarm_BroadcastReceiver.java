/*
 * Declares a BroadcastReceiver with an empty public no-argument constructor and an onReceive that
 * ignores every broadcast it gets.
 */
package brasaria.android.PushServer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Brasaria_Alarm_BroadcastReceiver extends BroadcastReceiver
{
	public Brasaria_Alarm_BroadcastReceiver()
	{

	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
	}
}
