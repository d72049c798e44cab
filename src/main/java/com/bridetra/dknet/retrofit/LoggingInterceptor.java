/*
 * OkHttp interceptor that logs each call under one tag: the method and URL before the request goes
 * on down the chain, then the status, URL, elapsed milliseconds and the start of the body once the
 * response returns.
 */
package com.bridetra.dknet.retrofit;

import com.bridetra.dknet.utils.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 日志拦截器：以给定的 tag 打印每个请求及其返回
 */
public class LoggingInterceptor implements Interceptor {

    private final String tag;

    public LoggingInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        LogUtil.d(tag, "request: " + request.method() + " " + request.url());
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = (System.nanoTime() - start) / 1000000L;
        LogUtil.d(tag, "response: " + response.code() + " " + request.url() + " (" + tookMs + "ms) "
                + response.peekBody(1024 * 1024).string());
        return response;
    }
}
