/*
 * Declares a Service whose onBind, annotated @Nullable, returns null, so clients that bind receive
 * no IBinder.
 */
package com.ixnevio.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class OnlineService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
