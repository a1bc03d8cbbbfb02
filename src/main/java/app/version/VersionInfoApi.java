package app.version;

import io.reactivex.Flowable;

import com.selterel.garvotia.module.service.update.UpdateVersionResponse;
import com.selterel.garvotia.retrofit.entity.base.MiddleBaseDataWrapper;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * VersionInfoApi
 * <p>
 * Retrofit API for app version info.
 */
public interface VersionInfoApi {
    /**
     * Used as the endpoint annotation, and VersionRepository also passes it to createService and
     * the request factory.
     */
    String QUERY_PATH = "/api/rest/support/versionInfo/queryAppInfo";

    /**
     * Query app version info.
     * @param body JSON body.
     * @return MiddleBaseDataWrapper payload.
     */
    @POST(QUERY_PATH)
    Flowable<MiddleBaseDataWrapper<UpdateVersionResponse>> queryAppInfo(@Body RequestBody body);
}
