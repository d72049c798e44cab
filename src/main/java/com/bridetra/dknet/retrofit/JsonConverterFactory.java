/*
 * Retrofit converter factory built around one Gson instance and a BaseResult subclass. Every
 * response type gets a JsonResponseBodyConverter that carries that subclass, and every request
 * type gets a JsonRequestBodyConverter built from a Gson adapter for that type.
 */
package com.bridetra.dknet.retrofit;

import com.bridetra.dknet.bean.BaseResult;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 自定义 Gson 转换器
 */
public class JsonConverterFactory extends Converter.Factory {

    private final Gson gson;
    // 为了 解析针对统一返回 BaseResult中code  返回相应的逻辑处理
    private Class<? extends BaseResult> result;

    /**
     * Uses a new default Gson; the result class is stored as given, including null.
     */
    public static JsonConverterFactory create(Class<? extends BaseResult> result) {
        return create(new Gson(), result);
    }

    public static JsonConverterFactory create(Gson gson, Class<? extends BaseResult> result) {
        return new JsonConverterFactory(gson, result);
    }

    private JsonConverterFactory(Gson gson, Class<? extends BaseResult> result) {
        // Only gson is checked, so a null gson fails here at construction rather than at the first
        // conversion.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
        this.result = result;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // Each call builds a new converter that shares this factory's Gson and result class.
        return new JsonResponseBodyConverter<>(gson, adapter, result);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonRequestBodyConverter<>(gson, adapter);
    }
}
