/*
 * Response converter that reads the whole body as text and decodes it into the configured
 * BaseResult subclass. When that decoding hits a JSON syntax error, it falls back to plain
 * BaseResult.
 */
package com.bridetra.dknet.retrofit;

import com.bridetra.dknet.bean.BaseResult;
import com.bridetra.dknet.utils.LogUtil;
import com.bridetra.dknet.utils.MyLogger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 自定义 Gson Converter   返回
 */
public class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private static final String TAG = "JsonResponseBodyConvert";
    private final Gson mGson;
    private final TypeAdapter<T> adapter;

    // 为了 解析针对统一返回 BaseResult中code  返回相应的逻辑处理
    private Class<? extends BaseResult> baseResultClass;

    private MyLogger mLogger = MyLogger.getLogger("ResponseBodyConverter");

    public JsonResponseBodyConverter(Gson mGson,TypeAdapter<T> adapter,Class<? extends BaseResult> baseResult) {
        this.mGson = mGson;
        this.adapter = adapter;
        baseResultClass = baseResult;
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        // string() reads the entire body into memory, and the body can't be read a second time.
        String json = responseBody.string();

        BaseResult baseResult = null;
        try {
            baseResult = mGson.fromJson(json, baseResultClass);
        }catch (JsonSyntaxException e) {
            LogUtil.e(TAG, e.getLocalizedMessage());
            // This second parse can also throw JsonSyntaxException, which then propagates out of
            // convert.
            baseResult = mGson.fromJson(json, BaseResult.class);
            if (baseResult != null) {
                // A fallback result with code 0 gets an error message, but its code still reads as
                // success.
                if (baseResult.getCode() == 0) {
                    baseResult.setMsg("获取数据错误");
                }
            }
        }
        // Unchecked cast: the returned object is the configured result class, plain BaseResult, or
        // null, whatever T was requested.
        return (T) baseResult;
    }

}
