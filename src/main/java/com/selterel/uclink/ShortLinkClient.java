/*
 * Lazily builds one shared Retrofit instance and one ShortLinkApi proxy, using a Gson converter
 * and a 10-second connect timeout. Both getters are synchronized, so concurrent first calls build
 * each object only once.
 */
package com.selterel.uclink;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ShortLinkClient {

    public static Retrofit retrofit;
    public static ShortLinkApi service;
    /**
     * Read only when the Retrofit is first built; it must be set before that, and later changes do
     * not reach the cached instance.
     */
    public static String baseUrl;

    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(10, TimeUnit.SECONDS);

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // 请求地址中带有 app_key 与 sign，不输出到日志
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
            builder.addInterceptor(logging);
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

            retrofitBuilder.baseUrl(baseUrl);
            retrofitBuilder.client(builder.build());

            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

            retrofit = retrofitBuilder.build();

        }
        return retrofit;
    }

    public static synchronized ShortLinkApi getService() {
        if (service == null) {
            Retrofit retrofit = getRetrofit();
            // Creating the service forces the Retrofit build, so baseUrl is fixed from this point
            // on.
            service = retrofit.create(ShortLinkApi.class);
        }
        return service;
    }

}
