/*
 * Declares a broadcast receiver that ignores every intent passed to onReceive.
 */
package com.sydelix.lcm.localnotification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
