/*
 * Declares a broadcast receiver with an explicit no-argument constructor and an empty onReceive.
 */
package com.sydelix.lcm.pushmessageprovider.baidu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BaiduPushMessageReceiver extends BroadcastReceiver {
    public BaiduPushMessageReceiver() {
    }

    /**
     * Each intent reaching onReceive is dropped without reading its action or extras.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
