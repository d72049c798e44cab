/*
 * Declares a Service whose onBind returns null, so binding clients receive no IBinder.
 */
package org.cocos2dx.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class KillSelfService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
