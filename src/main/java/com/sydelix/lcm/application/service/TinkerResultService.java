/*
 * Declares a Service with an empty constructor and no start handling of its own.
 */
package com.sydelix.lcm.application.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class TinkerResultService extends Service {
    public TinkerResultService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A null binder from onBind means binding to this service never yields a connection.
        return null;
    }
}
