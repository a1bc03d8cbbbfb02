package app.support.api;

import androidx.annotation.Nullable;

import bs.z_2;

import app.cache.CacheModel;

import com.dordeno.mobile.platform.lifecycle.RequestProxy;
import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Req;
import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Response;
import com.dordeno.mobile.platform.support.api.model.AppConfigResponse;
import com.dordeno.mobile.platform.support.api.model.BannerConfig;
import com.dordeno.mobile.platform.support.api.model.HDConfigResponse;

import fs.e_2;

import http.core.HttpCore;
import http.core.JsonRequestFactory;

import app.core.HttpLog;

import ns.b_2;

import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 封装带缓存策略网络请求
 */
public class CachedSupportRequests {

    /**
     * This builds the same body as SupportRequests.buildEfficacyRequest and also caches the
     * response. Any field added to the body must also go into the key below, or requests that
     * differ in that field would share one cached response.
     */
    public static z_2<AppConfigResponse> queryEfficacyCached(String country, String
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
            // The key is a plain concatenation of the values. For example, "US", "en", true, 0 and
            // null give "USentrue0null", followed by the base URL. Including the base URL keeps
            // responses from different environments apart.
            String key = country + lang + userTypeFlag + deliveryType + detailDelivery
                    + HttpCore.getEnvironment().getRoute(SupportApi.appInfoPath).baseUrl;
            HttpLog.debug("ExampleHttpCore", "queryEfficacy->cacheKey=" + key);
            SupportApi api = HttpCore.createService(SupportApi.class, SupportApi.appInfoPath);
            RequestBody body = JsonRequestFactory.createJsonRequestWithExtra(SupportApi.appInfoPath, jsonObject, null);
            z_2<AppConfigResponse> observable = api.queryEfficacy(body).G5(b_2.d());
            // The response is cached under the name "appConfig" with the value 300000L, both
            // passed straight to CacheModel.
            return HttpCore.getRequestProxy().applyObservableModel(observable, new RequestProxy.RequestModel<>(false,
                    new CacheModel(key, AppConfigResponse.class, "appConfig", 300000L)));
        } catch (Exception e) {
            HttpLog.warning("ExampleHttpCore", "SupportApiProxy->e=" + e.getMessage(), e);
            return z_2.c2(e);
        }
    }

    public static z_2<AlgoModelV2Response> queryAlgoModelV2(AlgoModelV2Req req) {
        // buildAlgoModelV2Request already catches failures while building, so this wrapper needs
        // no try block.
        return HttpCore.getRequestProxy().proxyObservable(SupportRequests.buildAlgoModelV2Request(req));
    }

    /**
     * requestModel may be null and is passed to applyObservableModel unchanged.
     */
    public static z_2<AlgoModelV2Response> queryAlgoModelV2WithCallback(AlgoModelV2Req req, @Nullable RequestProxy.RequestModel<AlgoModelV2Response> requestModel) {
        return HttpCore.getRequestProxy().applyObservableModel(SupportRequests.buildAlgoModelV2Request(req), requestModel);
    }

    /**
     * This sends the same request as SupportRequests.buildBannerRequest. An empty or null
     * modelCode is left out there, and the nullable requestModel is passed on as it is.
     */
    public static z_2<BannerConfig> queryBannerWithCallback(@e_2 String
                                                                    country, @e_2 String lang, @e_2 int infoType, String modelCode, @Nullable RequestProxy.RequestModel<BannerConfig> requestModel) {
        return HttpCore.getRequestProxy().applyObservableModel(SupportRequests.buildBannerRequest(country, lang, infoType, modelCode),
                requestModel);
    }

    public static z_2<HDConfigResponse> queryHdConfig(String engineVersion) {
        return HttpCore.getRequestProxy().proxyObservable(SupportRequests.buildHdConfigRequest(engineVersion));
    }

    public static z_2<HDConfigResponse> queryHdConfigWithCallback(String
                                                                          engineVersion, @Nullable RequestProxy.RequestModel<HDConfigResponse> requestModel) {
        return HttpCore.getRequestProxy().applyObservableModel(SupportRequests.buildHdConfigRequest(engineVersion),
                requestModel);
    }

}
