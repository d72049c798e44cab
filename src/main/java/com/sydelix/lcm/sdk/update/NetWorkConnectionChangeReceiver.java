/*
 * Declares a broadcast receiver with an explicit no-argument constructor and an empty onReceive.
 */
package com.sydelix.lcm.sdk.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetWorkConnectionChangeReceiver extends BroadcastReceiver {
    public NetWorkConnectionChangeReceiver() {
    }

    /**
     * Each intent reaching onReceive is dropped without checking connectivity.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
