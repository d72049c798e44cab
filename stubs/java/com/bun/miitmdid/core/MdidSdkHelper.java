/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid), a device-identifier service: a plain stand-in.
 * InitSdk answers at once with this device's OAID: one random UUID made on first use and kept in
 * the app's preferences, so it stays the same for the device.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        Context app = JLibrary.sContext != null ? JLibrary.sContext : context.getApplicationContext();
        SharedPreferences sp = app.getSharedPreferences("msa_ids", Context.MODE_PRIVATE);
        String oaid = sp.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            sp.edit().putString("oaid", oaid).apply();
        }
        final String id = isGetOAID ? oaid : "";
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return id;
            }
        });
        return 0;
    }
}
