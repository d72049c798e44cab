/*
 * Declares a broadcast receiver whose onReceive body is empty, so each delivered intent is
 * ignored.
 */
package com.sydelix.lcm.localnotification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
