/*
 * On each connectivity-change broadcast, posts a ResumeDownloadEvent on the event bus, but only
 * when a network is connected and the saved flag says a download task is running.
 */
package com.bridetra.booking.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.bridetra.applib.eventbus.EventBusTools;
import com.bridetra.applib.utils.SharedUtil;
import com.bridetra.booking.config.Constants;
import com.bridetra.booking.event.ResumeDownloadEvent;
import com.bridetra.dknet.utils.NetConnTools;

/**
 * 监听网络变化：下载任务进行中且网络恢复时，通知继续下载
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is checked first, so other intents reaching this receiver post nothing, and a
        // lost connection posts nothing either.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                && NetConnTools.isNetConnect()
                && SharedUtil.getInstance(context).getBoolean(Constants.DLTASK_RUNNING)) {
            EventBusTools.post(new ResumeDownloadEvent());
        }
    }
}
