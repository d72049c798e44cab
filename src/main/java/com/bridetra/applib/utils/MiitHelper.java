/*
 * Fetches the device OAID through the MSA SDK. getDeviceIds starts SDK initialization with this
 * object as the listener, and the SDK later calls OnSupport, which passes the OAID to the
 * AppIdsUpdater given at construction.
 */
package com.bridetra.applib.utils;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * 通过 MSA SDK 获取 OAID，结果经 AppIdsUpdater 回调
 */
public class MiitHelper implements IIdentifierListener {

    private final AppIdsUpdater mListener;

    public MiitHelper(AppIdsUpdater listener) {
        mListener = listener;
    }

    public void getDeviceIds(Context context) {
        MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // The OAID is forwarded whatever isSupport says, and it is read from the supplier the SDK
        // passes in.
        mListener.OnIdsAvalid(supplier.getOAID());
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }
}
