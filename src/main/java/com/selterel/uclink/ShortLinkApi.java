/*
 * Declares the Retrofit call that posts a long-link request body and returns a list of shortening
 * results, with the app key and signature sent as query parameters.
 */
package com.selterel.uclink;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ShortLinkApi {
    /**
     * 如果要使用接口，需要使用 retrofit2.Retrofit.Builder.addConverterFactory 添加对应的 Converter.Factory
     */
    @POST("/v2/short_url/shorten")
    Call<List<ShortResponse.ShortResponseItem>> shortenUrl(
            @Body ShortRequestBody body,
            @Query("app_key") String appKey,
            @Query("sign") String sign);

}
