/*
 * Logs each request's method, URL and body, then the response code, URL, elapsed time and body,
 * through LogUtil; at level NONE the call passes straight through. The response body is read from
 * a buffered copy, so the caller still receives the full body.
 */
package com.bridetra.dknet.retrofit;

import com.bridetra.dknet.utils.LogUtil;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * 网络日志拦截器：打印请求与返回的 body，返回的 body 只做缓冲读取，调用方仍可读取
 */
public class HttpLoggingInterceptor implements Interceptor {

    private static final String TAG = "HttpLogging";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public enum Level {
        NONE, BODY
    }

    /**
     * Volatile so a level set on one thread is seen by calls running on OkHttp threads; it starts
     * at NONE, which logs nothing.
     */
    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        RequestBody requestBody = request.body();
        String reqText = "";
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            reqText = buffer.readString(charset(requestBody.contentType()));
        }
        LogUtil.d(TAG, "--> " + request.method() + " " + request.url() + " " + reqText);

        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Converts nanoseconds to milliseconds, e.g. 250,000,000 ns gives 250 ms; the time covers
        // the rest of the chain and the network call.
        long tookMs = (System.nanoTime() - start) / 1000000L;

        ResponseBody responseBody = response.body();
        String respText = "";
        if (responseBody != null) {
            // Gzip-encoded bodies are not decoded; the log only marks them.
            if ("gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
                respText = "(gzip body)";
            } else {
                BufferedSource source = responseBody.source();
                // Pulls the whole body into the source's buffer; reading a clone of that buffer
                // leaves the original bytes unread for the caller.
                source.request(Long.MAX_VALUE); // 缓冲整个 body
                respText = source.getBuffer().clone().readString(charset(responseBody.contentType()));
            }
        }
        LogUtil.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + tookMs + "ms) " + respText);
        return response;
    }

    private static Charset charset(MediaType contentType) {
        // Falls back to UTF-8 when there is no content type or it names no charset.
        return contentType != null ? contentType.charset(UTF_8) : UTF_8;
    }
}
