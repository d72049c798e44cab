/*
 * A shared SharedPreferences wrapper holding a single named file. getInstance reuses one object
 * but resets its context on every call, so any later read or write uses the application context
 * from the most recent getInstance call.
 */
package com.bridetra.applib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，始终读写最近一次 getInstance 传入的 context 所属应用的数据
 */
public class SharedUtil {

    private static final String SP_NAME = "shared_data";
    private static SharedUtil mInstance;
    private Context mContext;

    public static synchronized SharedUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedUtil();
        }
        // The application context is stored instead of the caller's context, so an Activity is not
        // kept alive by the static instance.
        mInstance.mContext = context.getApplicationContext();
        return mInstance;
    }

    private SharedPreferences getSp() {
        return mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void saveString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        getSp().edit().putString(key, value).apply();
    }

    /**
     * 不存在时返回 ""
     */
    public String getString(String key) {
        return getSp().getString(key, "");
    }

    public void saveBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    /**
     * 不存在时返回 false
     */
    public boolean getBoolean(String key) {
        return getSp().getBoolean(key, false);
    }
}
