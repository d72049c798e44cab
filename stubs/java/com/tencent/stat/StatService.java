/*
 * Stand-in for the Tencent MTA analytics SDK's StatService: a plain stand-in with only the call
 * MTAStatistics makes. It sends nothing anywhere; each custom event is written to logcat.
 */
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class StatService {

    private static final String TAG = "MTA";

    public static void trackCustomEvent(Context context, String eventId, String... args) {
        Log.d(TAG, "custom event " + eventId + " " + Arrays.toString(args));
    }
}
