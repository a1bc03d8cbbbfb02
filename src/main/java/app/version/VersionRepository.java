/*
 * Asks the server for app version info. checkVersion reads the country code for the app context
 * through SimCardUtil and the locale tag from LocaleHelper, puts both in a JSON body, and posts it
 * through a VersionInfoApi service that HttpCore builds for the query path. The resulting Flowable
 * and the caller's callback go to BaseApi.RequestExecutor, which executes the request.
 */
package app.version;

import com.dordeno.vivashow.utils.SimCardUtil;
import com.dordeno.vivashow.utils.LocaleHelper;
import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.selterel.garvotia.module.service.update.UpdateVersionResponse;

import app.api.BaseApi;

import appcontext.AppContextHolder;

import http.core.HttpCore;
import http.core.JsonRequestFactory;

import org.json.JSONObject;

/**
 * VersionRepository
 * <p>
 * Fetches app version info from the platform API.
 */
public class VersionRepository extends BaseApi {

    public VersionRepository() {
        super(0);
    }

    /**
     * Check app version info.
     * @param callback callback.
     */
    public static void checkVersion(RetrofitCallback<UpdateVersionResponse> callback) {
        final String country = SimCardUtil.getCountryCode(AppContextHolder.getContext());
        final String lang = LocaleHelper.getLocaleTag();
        JSONObject body = new JSONObject();

        try {
            body.put("country", country);
            body.put("lang", lang);
            BaseApi.RequestExecutor.create(HttpCore.createService(VersionInfoApi.class, VersionInfoApi.QUERY_PATH)
                    .queryAppInfo(JsonRequestFactory.createJsonRequestWithExtra(
                            VersionInfoApi.QUERY_PATH,
                            body,
                            null
                    )), callback)
                    .execute();
        } catch (Exception e) {
            // A failure while building the body or request is only printed, and the callback is
            // not invoked in that case.
            e.printStackTrace();
        }
    }
}
