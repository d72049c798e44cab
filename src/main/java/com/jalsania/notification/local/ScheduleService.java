/*
 * Declares a Service with an empty constructor and no start handling of its own.
 */
package com.jalsania.notification.local;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ScheduleService extends Service {
    public ScheduleService() {
    }

    @Override
    public IBinder onBind(Intent intent) {

        // Returning null from onBind means no client can bind to this service.
        return null;
    }
}
