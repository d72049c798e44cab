/*
 * Declares a Service with an empty constructor and no start handling of its own.
 */
package com.sydelix.lcm.tracking.core.modules.monitor;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MonitorService extends Service {
    public MonitorService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null from onBind means no client can bind to this service.
        return null;
    }
}
