/*
 * Declares a broadcast receiver whose onReceive does nothing, so every delivered intent is
 * ignored.
 */
package com.sydelix.lcm.tracking.core.modules.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
