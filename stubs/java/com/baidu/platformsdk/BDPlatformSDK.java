/*
 * Stand-in for the Baidu platform SDK (a sign-in service): a plain stand-in, written from the
 * app's callers only. There is no Baidu account service here: after init, login signs one local,
 * non-guest account in (uid LOCAL_UID, a token made for this session) and calls back on the main
 * thread; login before init calls back -1001.
 */
package com.baidu.platformsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class BDPlatformSDK {

    public static final String LOCAL_UID = "10001";

    private static final BDPlatformSDK INSTANCE = new BDPlatformSDK();

    private BDPlatformSetting setting;
    private BDPlatformUser user;
    private String accessToken;

    public static BDPlatformSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context, BDPlatformSetting setting) {
        this.setting = setting;
    }

    public void login(Context context, final ICallback<Void> callback) {
        final int code;
        final String msg;
        if (setting == null) {
            code = -1001;
            msg = "not initialized";
        } else {
            user = new BDPlatformUser(LOCAL_UID, false);
            accessToken = UUID.randomUUID().toString().replace("-", "");
            code = 0;
            msg = "ok";
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCallback(code, msg, null);
            }
        });
    }

    public BDPlatformUser getLoginUserInternal(Context context) {
        return user;
    }

    public String getLoginUid(Context context) {
        return user == null ? null : user.getUid();
    }

    public String getLoginAccessToken(Context context) {
        return accessToken;
    }

    /** The local account is never a guest, so there is nothing to upgrade: calls back 0. */
    public void guestToFullMember(Context context, final ICallback<Void> callback, int flag) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCallback(0, "ok", null);
            }
        });
    }
}
