/*
 * Declares a Retrofit service whose single POST call sends a request body to the query-detail
 * endpoint and emits the parsed response as an Observable.
 */
package app.cloud.composite;

import io.reactivex.Observable;

import com.dordeno.mobile.platform.valmevik.model.ValmeVikQueryResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ValmeVikApi {

    String URL_QUERY_DETAIL = "/api/rest/cfc/file/queryDetail";

    /**
     * 查询详情
     */
    @POST(URL_QUERY_DETAIL)
    Observable<ValmeVikQueryResponse> queryDetail(@Body RequestBody body);

}
