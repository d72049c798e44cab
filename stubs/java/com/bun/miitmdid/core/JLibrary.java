/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid), a device-identifier service: a plain stand-in
 * with only the members the app calls. InitEntry keeps the application context.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    static Context sContext;

    public static void InitEntry(Context context) {
        sContext = context.getApplicationContext();
    }
}
