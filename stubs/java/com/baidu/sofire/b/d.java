/*
 * Stand-in for the Baidu security SDK's common helper: a small working replacement with the two
 * members com.baidu.sofire.rp.d.a.a calls (the report server's base address and the error log).
 */
package com.baidu.sofire.b;

import android.util.Log;

public final class d {

    private d() {
    }

    /** The report server's base address, ending in "/" (a plain-http name the proxy setting routes). */
    public static String a() {
        return "http://sofire.report.example/";
    }

    /** Logs the throwable. */
    public static void a(Throwable t) {
        Log.e("sofire", "report failed", t);
    }
}
