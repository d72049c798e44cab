package com.bridetra.dknet.retrofit;

import android.content.Context;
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
            // Interceptors run off the main thread, and Toast needs a Looper; loop() blocks this
            // thread until the looper quits.
            Looper.prepare();
            Toast.makeText(mContext, "无网络连接，请联网后重试.", Toast.LENGTH_SHORT).show();
            Looper.loop();
            return null;
        }
        Response response = null;
        try {
            // Any exception is caught and not rethrown, so a failed request gives a null response.
            response = chain.proceed(chain.request());
        } catch (Exception e) {
            if (e instanceof SocketTimeoutException) {
                Looper.prepare();
                Toast.makeText(mContext, "网络连接超时", Toast.LENGTH_SHORT).show();
                Looper.loop();
            }
            e.printStackTrace();
        }
        return response;
    }
}
