/*
 * Retrofit endpoint declarations, each answering with a BaseResult. There is a fixed POST for
 * booking info, a POST to any relative path that carries an Authorization header, and a GET to any
 * path with two query parameters.
 */
package com.bridetra.dknet;

import com.bridetra.dknet.bean.BaseResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Http Request Interface
 */
public interface GameService {

    /**
     * The "./" prefix resolves against the directory of the base URL's path.
     */
    @POST("./api/game/booking/info")
    @Headers({
            "Connection: close",
            "Content-Type: application/json; charset=utf-8"
    })
    public Call<BaseResult> requestPostData(@Body String json);

    /**
     * With encoded = true, slashes in action stay path separators instead of being escaped to %2F,
     * so "a/b" becomes two path segments.
     */
    @POST("{action}")
    @Headers({
            "Connection: close",
            "Content-Type: application/json; charset=utf-8"
    })
    public Call<BaseResult> requestPostDataByAction(@Body String json, @Path(value = "action", encoded = true) String action, @Header("Authorization") String bearerToken
    );

    @GET("{action}")
    public Call<BaseResult> requestGetDataByAction(@Query("paraname") String paraname, @Query("para2") String para2, @Path(value = "action", encoded = true) String action
    );

}
