/*
 * Wraps support service requests in the request proxy from HttpCore.getRequestProxy(), so callers
 * get Observables that carry a cache or foreground policy. Only the efficacy query builds its own
 * body here, because it needs a cache key made from its inputs and the endpoint URL. The other
 * methods take a ready Observable from a SupportRequests builder and pass it to the proxy, either
 * through withForegroundObservable or with a caller-supplied RequestModel through
 * applyObservableModel.
 */
package app.support.api;

import androidx.annotation.Nullable;

import io.reactivex.Observable;

import app.cache.CacheModel;

import com.dordeno.mobile.platform.lifecycle.RequestProxy;
import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Req;
import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Response;
import com.dordeno.mobile.platform.support.api.model.AppConfigResponse;
import com.dordeno.mobile.platform.support.api.model.BannerConfig;
import com.dordeno.mobile.platform.support.api.model.HDConfigResponse;

import io.reactivex.annotations.NonNull;

import http.core.HttpCore;
import http.core.JsonRequestFactory;

import app.core.HttpLog;

import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 封装带缓存策略网络请求
 */
public class CachedSupportRequests {

    /**
     * Sends the same body as SupportRequests.buildEfficacyRequest, but routes it through
     * applyObservableModel with a CacheModel named appConfig, so calls with equal inputs map to
     * one cache key.
     */
    public static Observable<AppConfigResponse> queryEfficacyCached(String country, String
            lang, int deliveryType, String detailDelivery, boolean userTypeFlag) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("country", country);
            jsonObject.put("lang", lang);
            jsonObject.put("userType", userTypeFlag ? 1 : 2);
            if (deliveryType != 0) {
                jsonObject.put("deliveryType", deliveryType);
            }
            if (detailDelivery != null) {
                jsonObject.put("detailDelivery", detailDelivery);
            }
            // The key joins every input with the server URL of appInfoPath, so switching
            // environment gives a different key. Java writes a null detailDelivery as the text
            // null and includes a deliveryType of 0 even though the body leaves it out. For
            // example, CN, en, true, 0 and no detailDelivery give CNentrue0null followed by the
            // URL.
            String key = country + lang + userTypeFlag + deliveryType + detailDelivery
                    + HttpCore.getEnvironment().getServerConfig(SupportApi.appInfoPath).getUrl();
            HttpLog.debug("ExampleHttpCore", "queryEfficacy->cacheKey=" + key);
            SupportApi api = HttpCore.createService(SupportApi.class, SupportApi.appInfoPath);
            RequestBody body = JsonRequestFactory.createJsonRequestWithExtra(SupportApi.appInfoPath, jsonObject, null);
            Observable<AppConfigResponse> observable = api.queryEfficacy(body).subscribeOn(Schedulers.io());
            return HttpCore.getRequestProxy().applyObservableModel(observable, new RequestProxy.RequestModel<>(false,
                    new CacheModel(key, AppConfigResponse.class, "appConfig", 300000L)));
        } catch (Exception e) {
            // Any failure while building the JSON, the body, the service or the key comes back as
            // an error Observable, so callers see it in onError and not as a thrown exception.
            HttpLog.warning("ExampleHttpCore", "SupportApiProxy->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * No RequestModel is given here; the proxy's foreground wrapper is applied to the request
     * built by SupportRequests.buildAlgoModelV2Request.
     */
    public static Observable<AlgoModelV2Response> queryAlgoModelV2(AlgoModelV2Req req) {
        return HttpCore.getRequestProxy().withForegroundObservable(SupportRequests.buildAlgoModelV2Request(req));
    }

    /**
     * requestModel may be null and goes to applyObservableModel unchanged, along with the same V2
     * request that queryAlgoModelV2 builds.
     */
    public static Observable<AlgoModelV2Response> queryAlgoModelV2WithCallback(AlgoModelV2Req req, @Nullable RequestProxy.RequestModel<AlgoModelV2Response> requestModel) {
        return HttpCore.getRequestProxy().applyObservableModel(SupportRequests.buildAlgoModelV2Request(req), requestModel);
    }

    /**
     * The body rules come from buildBannerRequest, where modelCode is sent only when it is not
     * empty.
     */
    public static Observable<BannerConfig> queryBannerWithCallback(@NonNull String
                                                                    country, @NonNull String lang, @NonNull int infoType, String modelCode, @Nullable RequestProxy.RequestModel<BannerConfig> requestModel) {
        return HttpCore.getRequestProxy().applyObservableModel(SupportRequests.buildBannerRequest(country, lang, infoType, modelCode),
                requestModel);
    }

    public static Observable<HDConfigResponse> queryHdConfig(String engineVersion) {
        return HttpCore.getRequestProxy().withForegroundObservable(SupportRequests.buildHdConfigRequest(engineVersion));
    }

    /**
     * Shares buildHdConfigRequest with queryHdConfig and differs only in passing the caller's
     * RequestModel to the proxy.
     */
    public static Observable<HDConfigResponse> queryHdConfigWithCallback(String
                                                                          engineVersion, @Nullable RequestProxy.RequestModel<HDConfigResponse> requestModel) {
        return HttpCore.getRequestProxy().applyObservableModel(SupportRequests.buildHdConfigRequest(engineVersion),
                requestModel);
    }

}
