package api;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import result.ApiResult;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Tag;
import retrofit2.http.Url;

/**
 * A platform request to any path, as a page asks for it through the bridge; the encrypted
 * variants ask for the encoded request format. tag may be null.
 */
public interface ApiService {

    @GET
    Observable<ApiResult> get(@Url String url, @QueryMap Map<String, String> params, @Tag Object tag);

    @GET
    @Headers({"x-req-format: encoding"})
    Observable<ApiResult> getEncrypted(@Url String url, @QueryMap Map<String, String> params, @Tag Object tag);

    @POST
    Observable<ApiResult> post(@Url String url, @Body RequestBody params, @Tag Object tag);

    @POST
    @Headers({"x-req-format: encoding"})
    Observable<ApiResult> postEncrypted(@Url String url, @Body RequestBody params, @Tag Object tag);
}
