/*
 * Declares a broadcast receiver whose onReceive does nothing, so every delivered intent is
 * ignored.
 */
package com.garvobex.onesdk.frame.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetWorkBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
