/*
 * Builds Retrofit instances in two ways. The static getRetrofit makes a fresh client on every
 * call, with 20 s connect and 30 s read timeouts, a JSON converter tied to the expected result
 * class, and a logging network interceptor when that class loads. The instance path needs init to
 * set the context and base URL first. getInstance then lazily builds one shared Retrofit with a 15
 * s connect timeout, a network-state interceptor, debug logging and a Gson converter, and
 * createService makes services from it.
 */
package com.bridetra.dknet;

import android.content.Context;

import com.bridetra.dknet.bean.BaseResult;
import retrofit2.converter.gson.GsonConverterFactory;
import com.bridetra.dknet.retrofit.HttpLoggingInterceptor;
import com.bridetra.dknet.retrofit.JsonConverterFactory;
import com.bridetra.dknet.retrofit.LoggingInterceptor;
import com.bridetra.dknet.retrofit.NetStateInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Retrofit封装类
 */
public class RetrofitHelper {

    public static final boolean ADD_LOG_INTERCEPTOR = true;
    public static final boolean ADD_NETSTATE_INTERCEPTOR = true;
    public static final boolean ADD_MOCK_INTERCEPTOR = true;
    /**
     * In seconds; it is used only as the shared instance's connect timeout.
     */
    private static final long DEFAULT_TIMEOUT = 15L;

    private Retrofit retrofit;
    private static RetrofitHelper client;
    private static Context appContext;
    private static String baseUrl;


    /**
     * Uses the URL stored by NetManager.init, which is null before that call, so Retrofit cannot
     * build a base URL then.
     */
    public static Retrofit getRetrofit(Class<? extends BaseResult> resultClass) {
        return getRetrofit(NetManager.getInstance().getServerURL(),resultClass);
    }

    public static Retrofit getRetrofit(String serverURL,Class<? extends BaseResult> resultClass) {

        // When the logging interceptor class is present, request and response bodies are logged,
        // in a debug build (NetManager.ISDEBUG) only.
        boolean hasLoggingInterceptor =true;
        // 使用OkHttp拦截器
        try {
            // Loading the class by name shows whether the logging interceptor is on the classpath.
            // Any failure drops back to the plain client below.
            Class.forName("com.bridetra.dknet.retrofit.HttpLoggingInterceptor");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            hasLoggingInterceptor = false;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);


        // Without the logging interceptor class, build a plain client
        if(!hasLoggingInterceptor){
            OkHttpClient client = builder
                    .build();

            return new Retrofit.Builder()
                    .client(client)
                    .addConverterFactory(JsonConverterFactory.create(resultClass))
                    .baseUrl(serverURL)
                    .build();
        }

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // In a release build the level is NONE, so the interceptor stays installed but writes
        // nothing.
        interceptor.setLevel(NetManager.ISDEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        builder.addNetworkInterceptor(interceptor);
        OkHttpClient client = builder.build();

        return new Retrofit.Builder()
                .client(client)
                .addConverterFactory(JsonConverterFactory.create(resultClass))
                .baseUrl(serverURL)
                .build();
    }

    /**
     * Reads the static appContext and baseUrl, so init must run before the first getInstance.
     * Later init calls do not change an instance that is already built.
     */
    public RetrofitHelper() {
        OkHttpClient.Builder builder
                = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT,TimeUnit.SECONDS);
        if (ADD_NETSTATE_INTERCEPTOR) {
            builder.addInterceptor(new NetStateInterceptor(appContext));
        }

        // Both conditions must hold. Because ISDEBUG is false, the "kk" logger is added only when
        // that constant is switched on.
        if (ADD_LOG_INTERCEPTOR && NetManager.ISDEBUG) builder.addInterceptor(new LoggingInterceptor("kk"));// 日志拦截

        OkHttpClient client = builder.build();

        retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }

    public static RetrofitHelper getInstance() {

        // The second null check inside the lock means two threads racing here construct only one
        // instance.
        if (client == null) {
            synchronized (RetrofitHelper.class) {
                if (client == null) {
                    client = new RetrofitHelper();
                }
            }
        }
        return client;
    }

    /**
     * Only stores the values. The shared Retrofit built by the constructor picks them up on first
     * use.
     */
    public static void init(Context context, String sURL){
            appContext = context;
            baseUrl = sURL;
    }

    /**
     * Every call creates a new service proxy, and all of them share this instance's client and
     * base URL.
     */
    public <T> T createService(Class<T> clazz) {
        return retrofit.create(clazz);
    }
}
