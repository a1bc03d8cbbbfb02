/*
 * Builds support service requests without caching. Each method fills a JSONObject from its
 * arguments, gets a SupportApi service for the endpoint path and wraps the JSON with
 * JsonRequestFactory under that same path with no extra data. It then returns the Retrofit call
 * scheduled on the io scheduler. The body is built at call time, but the network call waits for a
 * subscriber. CachedSupportRequests reuses the banner, algo model V2 and HD config builders. Every
 * method catches any exception from building, logs it as a warning and returns it as an error
 * stream.
 */
package app.support.api;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.Single;

import category.CategoryResponse;

import com.dordeno.mobile.platform.support.api.model.AlgoModelResponse;
import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Req;
import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Response;
import com.dordeno.mobile.platform.support.api.model.AppConfigResponse;
import com.dordeno.mobile.platform.support.api.model.AppContentResponse;
import com.dordeno.mobile.platform.support.api.model.AppDialogResponse;
import com.dordeno.mobile.platform.support.api.model.AppInfoResponse;
import com.dordeno.mobile.platform.support.api.model.BannerConfig;
import com.dordeno.mobile.platform.support.api.model.HDConfigResponse;
import com.dordeno.mobile.platform.support.api.model.PageElementReq;
import com.dordeno.mobile.platform.support.api.model.PageElementResp;

import io.reactivex.annotations.NonNull;

import http.core.HttpCore;
import http.core.JsonRequestFactory;

import app.core.HttpLog;

import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 封装真实网络请求
 */
public class SupportRequests {

    /**
     * country, lang and infoType are always sent. modelCode is added only when TextUtils.isEmpty
     * is false, so both null and an empty string leave the key out.
     */
    public static Observable<BannerConfig> buildBannerRequest(@NonNull String country, @NonNull String lang,
                                                       @NonNull int infoType, String modelCode) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("country", country);
            jsonObject.put("lang", lang);
            jsonObject.put("infoType", infoType);
            if (!TextUtils.isEmpty(modelCode)) {
                jsonObject.put("modelCode", modelCode);
            }

            SupportApi api = HttpCore.createService(SupportApi.class, SupportApi.algoModelPath);
            RequestBody body = JsonRequestFactory.createJsonRequestWithExtra(SupportApi.algoModelPath, jsonObject, null);
            // subscribeOn moves the subscription, and with it the HTTP call, onto the io
            // scheduler; callers still choose the thread for results themselves.
            return api.queryBanner(body).subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpLog.warning("ExampleHttpCore", "SupportApiProxy->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }


    /**
     * Uses the same optional modelCode rule as the banner request, but posts to brandConfigPath
     * and parses a CategoryResponse.
     */
    public static Observable<CategoryResponse> buildBrandRequest(@NonNull String country, @NonNull String lang, String modelCode) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("country", country);
            jsonObject.put("lang", lang);
            if (!TextUtils.isEmpty(modelCode)) {
                jsonObject.put("modelCode", modelCode);
            }
            SupportApi api = HttpCore.createService(SupportApi.class, SupportApi.brandConfigPath);
            RequestBody body = JsonRequestFactory.createJsonRequestWithExtra(SupportApi.brandConfigPath, jsonObject, null);
            return api.queryBrandConfig(body).subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpLog.warning("ExampleHttpCore", "SupportApiProxy->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Builds the same body as CachedSupportRequests.queryEfficacyCached but without the proxy.
     * userType is 1 when userTypeFlag is true and 2 otherwise, and a deliveryType of 0 is left
     * out.
     */
    public static Observable<AppConfigResponse> buildEfficacyRequest(String country, String
            lang, int deliveryType, String detailDelivery, boolean userTypeFlag) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("country", country);
            jsonObject.put("lang", lang);
            jsonObject.put("userType", userTypeFlag ? 1 : 2);
            if (deliveryType != 0) {
                jsonObject.put("deliveryType", deliveryType);
            }
            // Only null is checked here, so an empty detailDelivery is still sent as an empty
            // string, unlike in buildPageElementRequest.
            if (detailDelivery != null) {
                jsonObject.put("detailDelivery", detailDelivery);
            }
            SupportApi api = HttpCore.createService(SupportApi.class, SupportApi.appInfoPath);
            RequestBody body = JsonRequestFactory.createJsonRequestWithExtra(SupportApi.appInfoPath, jsonObject, null);
            return api.queryEfficacy(body).subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpLog.warning("ExampleHttpCore", "SupportApiProxy->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * countryCode and deliveryType are always sent; detailDelivery is added only when it is
     * non-empty.
     */
    public static Single<PageElementResp> buildPageElementRequest(PageElementReq req) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("countryCode", req.countryCode);
            jsonObject.put("deliveryType", req.deliveryType);
            if (!TextUtils.isEmpty(req.detailDelivery)) {
                jsonObject.put("detailDelivery", req.detailDelivery);
            }
            // A null or empty pageKeys leaves the key out entirely and sends no empty list.
            // Otherwise the keys keep their order, so {a, b} becomes the JSON array [a, b].
            if (req.pageKeys != null && req.pageKeys.length > 0) {
                JSONArray arr = new JSONArray();
                for (String key : req.pageKeys) {
                    arr.put(key);
                }
                jsonObject.put("pageKeys", arr);
            }
            SupportApi api = HttpCore.createService(SupportApi.class, SupportApi.pageElementPath);
            RequestBody body = JsonRequestFactory.createJsonRequestWithExtra(SupportApi.pageElementPath, jsonObject, null);
            return api.queryPageElements(body).subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpLog.warning("ExampleHttpCore", "getPageElementConfig->e=" + e.getMessage(), e);
            return Single.error(e);
        }
    }

    /**
     * All five fields are put unconditionally. org.json drops a key whose value is null, so a null
     * modelVersion or country is simply not sent.
     */
    public static Observable<AlgoModelResponse> buildAlgoModelRequest(int modelPlatform, int
            modelAccuracy, int algoType, String modelVersion, String country) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("modelPlatform", modelPlatform);
            jsonObject.put("modelAccuracy", modelAccuracy);
            jsonObject.put("algoType", algoType);
            jsonObject.put("modelVersion", modelVersion);
            jsonObject.put("country", country);
            SupportApi api = HttpCore.createService(SupportApi.class, SupportApi.contentReleasePath);
            RequestBody body = JsonRequestFactory.createJsonRequestWithExtra(SupportApi.contentReleasePath, jsonObject, null);
            return api.queryAlgoModel(body).subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpLog.warning("ExampleHttpCore", "queryAlgoModel->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * cpuName and gpuName go out under the keys cpu and gpu. typeList is always present and
     * becomes an empty array when req.typeList is null.
     */
    public static Observable<AlgoModelV2Response> buildAlgoModelV2Request(AlgoModelV2Req req) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cpu", req.cpuName);
            jsonObject.put("gpu", req.gpuName);
            jsonObject.put("phoneModel", req.phoneModel);
            jsonObject.put("osVersion", req.osVersion);
            JSONArray arr = new JSONArray();
            if (req.typeList != null) {
                for (AlgoModelV2Req.AlgoData algoData : req.typeList) {
                    JSONObject data = new JSONObject();
                    // algoType and platform are written for every entry, and the two optional
                    // fields are tested one by one. For example, modelAccuracy -1 with
                    // algoSupportVer 0 yields algoType, platform and algoSupportVer 0, because
                    // zero passes the >= 0 test.
                    data.put("algoType", algoData.algoType);
                    data.put("platform", algoData.platform);
                    // Negative values mean "not set" and are left out of the request
                    if (algoData.modelAccuracy >= 0) {
                        data.put("modelAccuracy", algoData.modelAccuracy);
                    }
                    if (algoData.algoSupportVer >= 0) {
                        data.put("algoSupportVer", algoData.algoSupportVer);
                    }
                    arr.put(data);
                }
            }
            // The array is put even when empty, so the server always receives a typeList key.
            jsonObject.put("typeList", arr);
            SupportApi api = HttpCore.createService(SupportApi.class, SupportApi.algoModelV2Path);
            RequestBody body = JsonRequestFactory.createJsonRequestWithExtra(SupportApi.algoModelV2Path, jsonObject, null);
            return api.queryAlgoModelV2(body).subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpLog.warning("ExampleHttpCore", "queryAlgoModelV2->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * type and version are the only fields, and version keeps its long width in the JSON. The call
     * posts to efficacyPath, which holds the content release path.
     */
    public static Observable<AppContentResponse> buildContentReleaseRequest(int type, long version) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", type);
            jsonObject.put("version", version);
            SupportApi api = HttpCore.createService(SupportApi.class, SupportApi.efficacyPath);
            RequestBody body = JsonRequestFactory.createJsonRequestWithExtra(SupportApi.efficacyPath, jsonObject, null);
            return api.queryContentRelease(body).subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpLog.warning("ExampleHttpCore", "queryAppInfo->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Sends only country and lang, both required by annotation, to dialogPath.
     */
    public static Observable<AppDialogResponse> buildDialogRequest(@NonNull String
                                                                    country, @NonNull String lang) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("country", country);
            jsonObject.put("lang", lang);
            SupportApi api = HttpCore.createService(SupportApi.class, SupportApi.dialogPath);
            RequestBody body = JsonRequestFactory.createJsonRequestWithExtra(SupportApi.dialogPath, jsonObject, null);
            return api.queryDialog(body).subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpLog.warning("ExampleHttpCore", "queryAppDialog->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * advertiseType has no annotation; if it is null, JSONObject.put drops it, and country and
     * lang are still sent.
     */
    public static Observable<AppInfoResponse> buildAppInfoRequest(String advertiseType, @NonNull
            String country, @NonNull String lang) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("advertiseType", advertiseType);
            jsonObject.put("country", country);
            jsonObject.put("lang", lang);
            SupportApi api = HttpCore.createService(SupportApi.class, SupportApi.versionInfoPath);
            RequestBody body = JsonRequestFactory.createJsonRequestWithExtra(SupportApi.versionInfoPath, jsonObject, null);
            return api.queryAppInfo(body).subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpLog.warning("ExampleHttpCore", "queryAppInfo->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * engineVersion is the only field. Both HD config methods in CachedSupportRequests get their
     * request from this builder.
     */
    public static Observable<HDConfigResponse> buildHdConfigRequest(String engineVersion) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("engineVersion", engineVersion);
            SupportApi api = HttpCore.createService(SupportApi.class, SupportApi.hdConfigPath);
            RequestBody body = JsonRequestFactory.createJsonRequestWithExtra(SupportApi.hdConfigPath, jsonObject, null);
            return api.queryHdConfig(body).subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpLog.warning("ExampleHttpCore", "queryHdConfig->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

}
