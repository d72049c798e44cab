/*
 * Declares a Service with an empty constructor and a null binder from onBind.
 */
package com.zalrezo.pay.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushMsgService extends Service {
    public PushMsgService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
