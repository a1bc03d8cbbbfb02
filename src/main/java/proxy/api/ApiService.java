/*
 * Retrofit interface whose three calls each take an absolute URL per request and emit the response
 * body as a String.
 */
package proxy.api;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 代理请求的接口定义
 */
public interface ApiService {
    /**
     * Same as post but adds the x-req-format: encoding header. ApiProxy uses it when isEncoded is
     * true.
     */
    @POST
    @Headers({"x-req-format: encoding"})
    Observable<String> postEncoded(
            @Url String url,
            @Body RequestBody params
    );

    @POST
    Observable<String> post(@Url String url,
        @Body RequestBody params);

    @GET
    Observable<String> get(@Url String url, @QueryMap Map<String, Object> params);

}
