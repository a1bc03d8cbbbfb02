package app.version;

import bs.j_2;

import com.selterel.garvotia.module.service.update.UpdateVersionResponse;
import com.selterel.garvotia.retrofit.entity.base.MiddleBaseDataWrapper;

import okhttp3.f0_2;

import ry.a_2;
import ry.o_2;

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
    @o_2(QUERY_PATH)
    j_2<MiddleBaseDataWrapper<UpdateVersionResponse>> queryAppInfo(@a_2 f0_2 body);
}
