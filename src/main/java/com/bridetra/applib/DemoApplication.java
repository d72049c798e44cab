/*
 * Installs multidex before startup, then on creation keeps itself as a static instance,
 * initialises the network manager with an empty string and requests device ids, saving any
 * non-empty result under the "oaid" key.
 */
package com.bridetra.applib;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.bun.miitmdid.core.JLibrary;
import com.bridetra.applib.utils.MiitHelper;
import com.bridetra.applib.utils.SharedUtil;
import com.bridetra.dknet.NetManager;
import com.bridetra.dknet.utils.MyLogger;

public class DemoApplication extends MultiDexApplication {
    private static DemoApplication mInstance;
    public static String KEY_OAID = "oaid";

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initOaid so the callback's getAppInstance() is non-null.
        mInstance = this;
        NetManager.getInstance().init(this, "");
        initOaid(this); // oaid
    }

    public static DemoApplication getAppInstance() {
        return mInstance;
    }

    private Context getApplication() {
        return this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files load when onCreate uses them.
        MultiDex.install(this);
    }
    public void initOaid(Application application) {
        try {
            JLibrary.InitEntry(application);
            MiitHelper appIdsHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {

                @Override
                public void OnIdsAvalid(String ids) {
                    // Null or empty ids are skipped, keeping any earlier saved value.
                    if (!TextUtils.isEmpty(ids)) {
                        MyLogger.getLogger(getClass().getName()).d("oooid="+ids);
                        SharedUtil.getInstance(getAppInstance()).saveString(KEY_OAID,ids);
                    }

                }
            });
            appIdsHelper.getDeviceIds(application);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
