/*
 * Wraps the SizedTemplateApi calls in static helpers that log the request and build the service
 * for the endpoint path. Each returns an Observable subscribed on the io scheduler. The three GET
 * helpers turn the caller's JSONObject into a query map through QueryMapFactory.
 * fetchTemplateConfig instead builds a JSON body from two lists and sends it with
 * JsonRequestFactory. Each helper catches any exception thrown while building the call and returns
 * it as an error Observable, so these methods do not throw to their callers.
 */
package api.template;

import androidx.annotation.NonNull;

import rx.Observable;

import com.dordeno.mobile.platform.template.api.model.SpecificTemplateGroupResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateCenterResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateConfigResponse;

import logging.LogUtils;

import http.core.HttpCore;
import http.core.JsonRequestFactory;
import httpcore.QueryMapFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import schedulers.Schedulers;

import org.json.JSONObject;

public class SizedTemplateRequests {

    /**
     * Log tag that every helper in this class passes to LogUtils.appendAndLog.
     */
    public static final String TAG = "f";

    public static Observable<SpecificTemplateGroupResponse> fetchSizedTemplateGroups(@NonNull JSONObject object) {
        // Logging runs before the call is built, so the path and request object are recorded even
        // when building fails.
        LogUtils.appendAndLog(new StringBuilder(), TAG, "->" + SizedTemplateApi.SIZED_GROUP_V2_PATH + "->content=", object, "DordeNoHttpCore");
        Observable<SpecificTemplateGroupResponse> observable;
        try {
            // The path is passed both to createService and to createQueryMap, so each of them
            // knows which endpoint the request is for.
            observable = HttpCore.createService(SizedTemplateApi.class, SizedTemplateApi.SIZED_GROUP_V2_PATH)
                    .getSpecificSizeTemplateGroupV2(QueryMapFactory.createQueryMap(SizedTemplateApi.SIZED_GROUP_V2_PATH, object, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            // Failures from createService or createQueryMap reach subscribers through onError
            // instead of being thrown here.
            observable = Observable.error(e);
        }

        return observable;
    }

    /**
     * Follows the same steps as fetchSizedTemplateGroups, but against the V2 cache path.
     */
    public static Observable<SpecificTemplateGroupResponse> fetchSizedTemplateGroupsCached(@NonNull JSONObject object) {
        LogUtils.appendAndLog(new StringBuilder(), TAG, "->" + SizedTemplateApi.SIZED_GROUP_V2_CACHE_PATH + "->content=", object, "DordeNoHttpCore");
        Observable<SpecificTemplateGroupResponse> observable;
        try {
            observable = HttpCore.createService(SizedTemplateApi.class, SizedTemplateApi.SIZED_GROUP_V2_CACHE_PATH)
                    .getSpecificSizeTemplateGroupV2Cache(QueryMapFactory.createQueryMap(SizedTemplateApi.SIZED_GROUP_V2_CACHE_PATH, object, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            observable = Observable.error(e);
        }

        return observable;
    }

    /**
     * Follows the same steps, but calls the group-list-by-model path and returns a
     * TemplateCenterResponse.
     */
    public static Observable<TemplateCenterResponse> fetchTemplateGroupListByModel(@NonNull JSONObject jsonObject) {
        LogUtils.appendAndLog(new StringBuilder(), TAG, "->" + SizedTemplateApi.GROUP_LIST_BY_MODEL_PATH + "->content=", jsonObject, "DordeNoHttpCore");
        Observable<TemplateCenterResponse> observable;
        try {
            observable = HttpCore.createService(SizedTemplateApi.class, SizedTemplateApi.GROUP_LIST_BY_MODEL_PATH)
                    .getTemplateGroupListByModel(QueryMapFactory.createQueryMap(SizedTemplateApi.GROUP_LIST_BY_MODEL_PATH, jsonObject, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            observable = Observable.error(e);
        }
        return observable;
    }

    /**
     * Puts configKeyList under configKeyList and templateIdList under templateCodeList in the JSON
     * body.
     */
    public static Observable<TemplateConfigResponse> fetchTemplateConfig(List<String> configKeyList, List<String> templateIdList) {
        Map<String, Object> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            map.put("configKeyList", configKeyList);
            map.put("templateCodeList", templateIdList);
            // If this conversion throws, jsonObject stays the empty object created above, and the
            // request is still built, with no keys.
            jsonObject = new JSONObject(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.appendAndLog(new StringBuilder(), TAG, "->" + SizedTemplateApi.TEMPLATE_CONFIG_PATH + "->content=", jsonObject, "DordeNoHttpCore");
        Observable<TemplateConfigResponse> observable;
        try {
            // The null third argument means no extra data is passed to createJsonRequestWithExtra
            // besides jsonObject.
            observable = HttpCore.createService(SizedTemplateApi.class, SizedTemplateApi.TEMPLATE_CONFIG_PATH)
                    .getTemplateConfig(JsonRequestFactory.createJsonRequestWithExtra(SizedTemplateApi.TEMPLATE_CONFIG_PATH, jsonObject, null))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            observable = Observable.error(e);
        }
        return observable;
    }
}
