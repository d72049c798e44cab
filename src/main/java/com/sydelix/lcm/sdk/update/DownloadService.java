/*
 * Declares a Service with an empty constructor that performs no downloads itself.
 */
package com.sydelix.lcm.sdk.update;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownloadService extends Service {
    public DownloadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null from onBind means no client can bind to this service.
        return null;
    }
}
