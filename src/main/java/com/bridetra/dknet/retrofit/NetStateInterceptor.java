package com.bridetra.dknet.retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bridetra.dknet.utils.NetConnTools;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 网络状态拦截器
 *
 */
public class NetStateInterceptor implements Interceptor {

    private final Context mContext;

    public NetStateInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Connectivity is checked before the request, so no network call is made when offline.
        boolean netConnect = NetConnTools.isNetConnect();
        if (!netConnect) {
            // Interceptors run off the main thread, so the toast is shown on the main looper; the
            // call fails with an I/O error.
            toast("无网络连接，请联网后重试.");
            throw new IOException("无网络连接");
        }
        Response response = null;
        try {
            // An exception is rethrown after its toast, so the caller gets the real error.
            response = chain.proceed(chain.request());
        } catch (Exception e) {
            if (e instanceof SocketTimeoutException) {
                toast("网络连接超时");
            }
            e.printStackTrace();
            throw e;
        }
        return response;
    }

    private void toast(final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
