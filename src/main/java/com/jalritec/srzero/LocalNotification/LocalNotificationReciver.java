/*
 * Declares an Activity subclass, not a receiver, with only a no-argument constructor.
 */
package com.jalritec.srzero.LocalNotification;

import android.app.Activity;

public class LocalNotificationReciver extends Activity {
    public LocalNotificationReciver() {
    }
}
