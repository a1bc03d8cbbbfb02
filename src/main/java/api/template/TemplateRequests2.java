/*
 * Static wrappers that turn template, audio, search, favorite and caption queries into reactive
 * HTTP calls against TemplateServiceApi. Most methods forward a JSONObject built by the caller,
 * while a few build it from their arguments. Each one logs the path, asks HttpCore.createService
 * for a service keyed by that same path, and builds the body with either
 * RequestFactory.createRequest or JsonRequestFactory.createJsonRequestWithExtra. It then calls the
 * matching service method. Observable results get subscribeOn(Schedulers.io()), and the single
 * Single result gets observeOn instead. Exceptions caught while building the body or the call come
 * back as error streams, and no state is kept between calls.
 */
package api.template;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.Single;

import com.google.gson.Gson;
import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.dordeno.mobile.platform.template.api.model.AudioClassListResponse;
import com.dordeno.mobile.platform.template.api.model.AudioInfoClassListResponse;
import com.dordeno.mobile.platform.template.api.model.AudioInfoListResponse;
import com.dordeno.mobile.platform.template.api.model.AudioInfoListWithFuzzyMatchResponse;
import com.dordeno.mobile.platform.template.api.model.AudioInfoRecommendListResponse;
import com.dordeno.mobile.platform.template.api.model.CheckTextResponse;
import com.dordeno.mobile.platform.template.api.model.CustomCaptionsResp;
import com.dordeno.mobile.platform.template.api.model.FavoriteTemplateInfoResponse;
import com.dordeno.mobile.platform.template.api.model.GroupListByClassResponse;
import com.dordeno.mobile.platform.template.api.model.GroupsReportResponse;
import com.dordeno.mobile.platform.template.api.model.SceneTemplateListRequest;
import com.dordeno.mobile.platform.template.api.model.SceneTemplateListResponse;
import com.dordeno.mobile.platform.template.api.model.SpecificTemplateGroupResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateResponse;
import com.dordeno.mobile.platform.template.api.model.SpecificTemplateInfoResponse;
import com.dordeno.mobile.platform.template.api.model.SpecificTemplateRollResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateBaseResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateByTTidResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateClassListResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateDetailResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateGroupClassResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateGroupListResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateGroupNewCountResp;
import com.dordeno.mobile.platform.template.api.model.TemplateInfoListV3Response;
import com.dordeno.mobile.platform.template.api.model.TemplateRollListResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateSearchKeyRecommendResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateSearchKeyResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateSearchRecommendResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateSearchResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateSearchResponse1;
import com.dordeno.mobile.platform.template.api.model.TemplateSearchV2Response;
import com.dordeno.mobile.platform.template.api.model.TemplatesRuleResponse;
import com.dordeno.mobile.platform.template.api.model.UpdateAudioResponse;

import app.core.HttpLog;
import http.core.HttpCore;
import http.core.JsonRequestFactory;
import http.core.RequestExtra;
import http.core.RequestFactory;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Everything callers use is static, so the two empty constructors create instances that carry no
 * state and change nothing about how requests are sent.
 */
public class TemplateRequests2 {
    /**
     * Put in front of the path in every log message this class writes; it is never placed in a
     * request body.
     */
    public final static String TAG = "d";

    public TemplateRequests2() {}

    /**
     * Builds its own body from two keys, templateCodes as given and the integer version, and
     * passes true as createRequest's third argument. Four other methods here do the same:
     * fetchTemplateDetail, fetchCreatorTemplateList, fetchFavoriteList and fetchGroupsReport.
     */
    public static Observable<TemplateBaseResponse> fetchTemplateBase(
            String templateCodes,
            int version) {
        // JSON building, logging and the call share one try, so a failure at any of those steps is
        // logged as a warning before it is returned as Observable.error.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("templateCodes", templateCodes);
            jsonObject.put("version", version);
            String api = "/api/rest/tc/getTemplateBase";
            HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
            // The same api string keys the service lookup and the request body. subscribeOn makes
            // the subscription, and with it the upstream call, start on an IO thread. Items arrive
            // on that thread unless the caller adds observeOn.
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .getTemplateBase(RequestFactory.createRequest(api, jsonObject, true))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpLog.warning("DordeNoHttpCore", TAG + "->/api/rest/tc/getTemplateBase->e=" + e, e);
            return Observable.error(e);
        }
    }

    /**
     * The download addresses of engine templates: templateCodes is the hex codes joined with no
     * separator, type the template-type mask. Codes the server doesn't know are left out of items.
     */
    public static Observable<TemplateResponse> queryTemplates(String templateCodes, int type) {
        // The codes string goes into the body exactly as passed, alongside the integer type;
        // nothing here splits, trims or checks it.
        JSONObject jsonObject = new JSONObject();
        // This first try guards only the two puts. A failure here returns an error stream before
        // anything is logged.
        try {
            jsonObject.put("templateCodes", templateCodes);
            jsonObject.put("type", type);
        } catch (Exception e) {
            return Observable.error(e);
        }
        // The path comes from the TemplateServiceApi constant, so editing that constant changes
        // the logged path, the service key and the body's path together.
        String api = TemplateServiceApi.QUERY_TEMPLATES_PATH;
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .queryTemplates(RequestFactory.createRequest(api, jsonObject, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            return Observable.error(e);
        }
    }

    /**
     * Sends the ttids list as one comma-joined string under the key ttids. For example,
     * ["a","b","c"] becomes "a,b,c", a one-element list becomes "a", and an empty list sends an
     * empty string.
     */
    public static Observable<TemplateByTTidResponse> fetchTemplateByTtids(
            @NonNull List<String> ttids) {
        JSONObject jsonObject = new JSONObject();
        try {
            StringBuilder sb = new StringBuilder();
            // Breaking on the last index stops a separator after the final id, so there is no
            // trailing comma. StringBuilder writes a null element as the text null.
            for (int i = 0; i < ttids.size(); i++) {
                String ttid = ttids.get(i);
                sb.append(ttid);
                if (i == ttids.size() - 1) {
                    break;
                }
                sb.append(",");
            }
            jsonObject.put("ttids", sb.toString());
        } catch (Exception e) {
            return Observable.error(e);
        }
        // The body is built with false as createRequest's third argument, like most RequestFactory
        // callers in this class.
        String api = "/api/rest/tc/getTemplateByTtid";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .getTemplateByTtid(RequestFactory.createRequest(api, jsonObject, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * Passes the caller's JSONObject straight through as the body; nothing is added or removed
     * here. This path has no leading slash and is used in that exact form for both the service key
     * and the body.
     */
    public static Observable<TemplateClassListResponse> fetchTemplateClassList(
            @NonNull JSONObject jsonObject) {
        String api = "api/rest/tc/getTemplateClassList";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        // Only the service creation, body building and call sit inside the try; the HttpLog.info
        // call above runs before it, outside the guard.
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .getTemplateClassList(RequestFactory.createRequest(api, jsonObject, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * Requests the V2 group list with the caller's body. fetchTemplateGroupListCache differs only
     * in path and service method, so both build the same body from the same input.
     */
    public static Observable<TemplateGroupListResponse> fetchTemplateGroupList(
            @NonNull JSONObject jsonObject) {
        String api = "/api/rest/tc/getTemplateGroupListV2";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .getTemplateGroupListV2(RequestFactory.createRequest(api, jsonObject, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * Identical to fetchTemplateGroupList except that it targets the V2Cache path and
     * getTemplateGroupListV2Cache. Nothing in this method decides what is cached.
     */
    public static Observable<TemplateGroupListResponse> fetchTemplateGroupListCache(
            @NonNull JSONObject jsonObject) {
        String api = "/api/rest/tc/getTemplateGroupListV2Cache";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .getTemplateGroupListV2Cache(RequestFactory.createRequest(api, jsonObject, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * Gets its result from getTemplateGroupNewCount; the caller's JSON is the whole body, built
     * with false as createRequest's flag.
     */
    public static Observable<TemplateGroupNewCountResp> fetchTemplateGroupNewCount(
            @NonNull JSONObject jsonObject) {
        String api = "/api/rest/tc/getTemplateGroupNewCount";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .getTemplateGroupNewCount(RequestFactory.createRequest(api, jsonObject, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * Forwards the caller's body to getTemplateInfoListV3. The path is written without a leading
     * slash and reaches createService and createRequest unchanged.
     */
    public static Observable<TemplateInfoListV3Response> fetchTemplateInfoListV3(
            @NonNull JSONObject jsonObject) {
        String api = "api/rest/tc/getTemplateInfoListV3";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .getTemplateInfoListV3(RequestFactory.createRequest(api, jsonObject, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * Gets the roll list through getTemplateRollList with the caller's body; this path also has no
     * leading slash.
     */
    public static Observable<TemplateRollListResponse> fetchTemplateRollList(
            @NonNull JSONObject jsonObject) {
        String api = "api/rest/tc/getTemplateRollList";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .getTemplateRollList(RequestFactory.createRequest(api, jsonObject, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * Targets the V2 search path and yields TemplateSearchV2Response. searchTemplate below uses a
     * different path and response type, so the method a caller picks decides the parsed model.
     */
    public static Observable<TemplateSearchV2Response> searchTemplateV2(
            @NonNull JSONObject jsonObject) {
        String api = "/api/rest/tc/searchTemplateV2";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .searchTemplateV2(RequestFactory.createRequest(api, jsonObject, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * Joins templateCodes with commas under the key templateCodes. For example, ["x","y"] first
     * becomes "x,y," and then loses its final comma to give "x,y".
     */
    public static Observable<TemplatesRuleResponse> fetchTemplatesRule(
            @NonNull List<String> templateCodes) {
        String api = "/api/rest/tc/getTemplatesRule";
        // Runs before the body exists, so this log line carries only the path and not the content.
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api);
        try {
            JSONObject jsonObject = new JSONObject();
            String templateCode = "";
            // Every code is followed by a comma, and the extra one is removed after the loop. Each
            // concatenation creates a new String.
            for (int i = 0; i < templateCodes.size(); i++) {
                templateCode += templateCodes.get(i) + ",";
            }
            // An empty list leaves templateCode empty, and this check skips the cut because
            // substring(0, -1) would throw. A list holding one empty string gives "," and is cut
            // back to an empty value.
            if (!TextUtils.isEmpty(templateCode)) {
                templateCode = templateCode.substring(0, templateCode.length() - 1);
            }
            jsonObject.put("templateCodes", templateCode);
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .getTemplatesRule(RequestFactory.createRequest(api, jsonObject, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * Builds the body with JsonRequestFactory and a null extra instead of RequestFactory. The
     * other callers passing null there are searchRecommend, updateAudioInfoById,
     * deleteFavoriteTemplate, checkText, saveFavoriteTemplate, fetchRecommendTemplate,
     * fetchRelationTemplatePost, fetchSceneTemplateList and searchKeywordRecommend.
     */
    public static Observable<SpecificTemplateGroupResponse> queryCreatorsTemplate(
            @NonNull JSONObject jsonObject) {
        String api = "/api/rest/tc/queryCreatorsTemplate";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .queryCreatorsTemplate(JsonRequestFactory.createJsonRequestWithExtra(api, jsonObject, null))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * Sends the caller's body to searchTemplate and parses a TemplateSearchResponse, using the
     * RequestFactory builder with false.
     */
    public static Observable<TemplateSearchResponse> searchTemplate(
            @NonNull JSONObject jsonObject) {
        String api = "/api/rest/tc/searchTemplate";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .searchTemplate(RequestFactory.createRequest(api, jsonObject, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * Despite using the getTemplateClassList path for logging, the service key and the body, this
     * method calls the audio country search service methods. It is the only method here that
     * returns a Single and the only one that forwards a caller-supplied RequestExtra.
     */
    public static Single<TemplateSearchResponse1> fetchTemplateClassListByHost(
            @NonNull JSONObject jsonObject, @Nullable RequestExtra extra, @Nullable String host) {
        String api = "api/rest/tc/getTemplateClassList";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            // The service and body are created once, before the target is chosen, so both branches
            // send the identical request.
            TemplateServiceApi requestApi = HttpCore
                    .createService(TemplateServiceApi.class, api);
            RequestBody request = JsonRequestFactory.createJsonRequestWithExtra(api, jsonObject, extra);
            Single<TemplateSearchResponse1> single;
            // A null or empty host goes to searchAudioCountry, since TextUtils.isEmpty treats both
            // the same. Any other host switches to an absolute URL passed to searchAudioByUrl.
            if (TextUtils.isEmpty(host)) {
                single = requestApi.searchAudioCountry(request);
            } else {
                // The path keeps its leading slash only when the host lacks a trailing one, so one
                // trailing slash is not doubled. Host "h/" and host "h" both give
                // "h/api/rest/tc/audio/country/search". The host is not trimmed or otherwise
                // checked.
                if (host.endsWith("/")) {
                    single = requestApi.searchAudioByUrl(host.concat("api/rest/tc/audio/country/search"), request);
                } else {
                    single = requestApi.searchAudioByUrl(host.concat("/api/rest/tc/audio/country/search"), request);
                }
            }
            // Only observeOn(Schedulers.io()) is applied here. No subscribeOn is set, unlike the
            // Observable methods in this class.
            return single.observeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            // Failures are wrapped as Single.error to match the return type, with no warning log.
            return Single.error(e);
        }
    }

    /**
     * Gets search recommendations from searchRecommend with the caller's JSON as the body and no
     * RequestExtra.
     */
    public static Observable<TemplateSearchRecommendResponse> searchRecommend(
            @NonNull JSONObject jsonObject) {
        String api = "/api/rest/tc/searchRecommend";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .searchRecommend(JsonRequestFactory.createJsonRequestWithExtra(api, jsonObject, null))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * Posts the caller's JSON to updateAudioInfoById and parses an UpdateAudioResponse. The fields
     * to update are whatever the caller put in the object.
     */
    public static Observable<UpdateAudioResponse> updateAudioInfoById(
            @NonNull JSONObject jsonObject) {
        String api = "/api/rest/tc/updateAudioInfoById";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .updateAudioInfoById(JsonRequestFactory.createJsonRequestWithExtra(api, jsonObject, null))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * Deletes a favorite via the ac favorite path and returns a plain BaseResponse. It differs
     * from saveFavoriteTemplate only in path and service method.
     */
    public static Observable<BaseResponse> deleteFavoriteTemplate(
            @NonNull JSONObject jsonObject) {
        String api = "/api/rest/ac/template/favorite/delete";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .deleteFavorite(JsonRequestFactory.createJsonRequestWithExtra(api, jsonObject, null))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * Goes to the creator path instead of the tc prefix used by most methods; the caller's JSON is
     * the whole body.
     */
    public static Observable<CheckTextResponse> checkText(
            @NonNull JSONObject jsonObject) {
        String api = "/api/rest/creator/checkText";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .checkText(JsonRequestFactory.createJsonRequestWithExtra(api, jsonObject, null))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * The save counterpart of deleteFavoriteTemplate: same body builder, same BaseResponse result,
     * and a save path under the same favorite prefix.
     */
    public static Observable<BaseResponse> saveFavoriteTemplate(
            @NonNull JSONObject jsonObject) {
        String api = "/api/rest/ac/template/favorite/save";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .saveFavorite(JsonRequestFactory.createJsonRequestWithExtra(api, jsonObject, null))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * Uses the acc path prefix and passes true to createRequest. fetchSpecificTemplateInfoV2 also
     * yields TemplateDetailResponse, but from a tc path with false.
     */
    public static Observable<TemplateDetailResponse> fetchTemplateDetail(
            @NonNull JSONObject jsonObject) {
        String api = "/api/rest/acc/template/detail";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .getTemplateDetail(RequestFactory.createRequest(api, jsonObject, true))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * Forwards to getAudioClassList with false as createRequest's flag; the path has no leading
     * slash.
     */
    public static Observable<AudioClassListResponse> fetchAudioClassList(
            @NonNull JSONObject jsonObject) {
        String api = "api/rest/tc/getAudioClassList";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .getAudioClassList(RequestFactory.createRequest(api, jsonObject, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * Same shape as fetchAudioClassList but calls getAudioInfoClassList and parses
     * AudioInfoClassListResponse.
     */
    public static Observable<AudioInfoClassListResponse> fetchAudioInfoClassList(
            @NonNull JSONObject jsonObject) {
        String api = "api/rest/tc/getAudioInfoClassList";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .getAudioInfoClassList(RequestFactory.createRequest(api, jsonObject, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * Gets the audio info list through getAudioInfoList; any paging or filter fields must already
     * be in the caller's object.
     */
    public static Observable<AudioInfoListResponse> fetchAudioInfoList(
            @NonNull JSONObject jsonObject) {
        String api = "api/rest/tc/getAudioInfoList";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .getAudioInfoList(RequestFactory.createRequest(api, jsonObject, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * Same request shape as fetchAudioInfoList but a separate path and response type for the
     * fuzzy-match listing; any match text comes from the caller's JSON.
     */
    public static Observable<AudioInfoListWithFuzzyMatchResponse> fetchAudioInfoListWithFuzzyMatch(
            @NonNull JSONObject jsonObject) {
        String api = "api/rest/tc/getAudioInfoListWithFuzzyMatch";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .getAudioInfoListWithFuzzyMatch(RequestFactory.createRequest(api, jsonObject, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * Gets recommended audio through getAudioInfoRecommendList, built with the RequestFactory
     * builder and false.
     */
    public static Observable<AudioInfoRecommendListResponse> fetchAudioInfoRecommendList(
            @NonNull JSONObject jsonObject) {
        String api = "api/rest/tc/getAudioInfoRecommendList";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .getAudioInfoRecommendList(RequestFactory.createRequest(api, jsonObject, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * Passes true to createRequest, unlike fetchGroupTemplateList and
     * fetchSpecificTemplateGroupV2, which share the SpecificTemplateGroupResponse type but pass
     * false.
     */
    public static Observable<SpecificTemplateGroupResponse> fetchCreatorTemplateList(
            @NonNull JSONObject jsonObject) {
        String api = "/api/rest/tc/getCreatorTemplateList";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .getCreatorTemplateList(RequestFactory.createRequest(api, jsonObject, true))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * Gets caption data from getCustomCaptions; the caller's JSON is the whole body.
     */
    public static Observable<CustomCaptionsResp> fetchCustomCaptions(
            @NonNull JSONObject jsonObject) {
        String api = "/api/rest/tc/getCustomCaptions";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .getCustomCaptions(RequestFactory.createRequest(api, jsonObject, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * Lists favorites with true as createRequest's flag. The save and delete calls on the same
     * favorite prefix use JsonRequestFactory instead.
     */
    public static Observable<FavoriteTemplateInfoResponse> fetchFavoriteList(
            @NonNull JSONObject jsonObject) {
        String api = "/api/rest/ac/template/favorite/getFavoriteList";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .getFavoriteList(RequestFactory.createRequest(api, jsonObject, true))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * Forwards to getGroupClassListByModel and parses TemplateGroupClassResponse, building the
     * body with false.
     */
    public static Observable<TemplateGroupClassResponse> fetchGroupClassListByModel(
            @NonNull JSONObject jsonObject) {
        String api = "/api/rest/tc/getGroupClassListByModel";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .getGroupClassListByModel(RequestFactory.createRequest(api, jsonObject, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * Gets groups for a class through getGroupListByClass; the caller picks the class by what it
     * puts in the JSON.
     */
    public static Observable<GroupListByClassResponse> fetchGroupListByClass(
            @NonNull JSONObject jsonObject) {
        String api = "/api/rest/tc/getGroupListByClass";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .getGroupListByClass(RequestFactory.createRequest(api, jsonObject, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * Yields SpecificTemplateGroupResponse, like several other methods here, from the
     * getGroupTemplateList path with false.
     */
    public static Observable<SpecificTemplateGroupResponse> fetchGroupTemplateList(
            @NonNull JSONObject jsonObject) {
        String api = "/api/rest/tc/getGroupTemplateList";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .getGroupTemplateList(RequestFactory.createRequest(api, jsonObject, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * Passes true to createRequest and parses GroupsReportResponse; the report contents come from
     * the caller's JSON.
     */
    public static Observable<GroupsReportResponse> fetchGroupsReport(
            @NonNull JSONObject jsonObject) {
        String api = "/api/rest/tc/getGroupsReport";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .getGroupsReport(RequestFactory.createRequest(api, jsonObject, true))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * Sends the caller's JSON to getRecommendTemplate through JsonRequestFactory with no extra and
     * parses SpecificTemplateGroupResponse.
     */
    public static Observable<SpecificTemplateGroupResponse> fetchRecommendTemplate(
            @NonNull JSONObject jsonObject) {
        String api = "/api/rest/tc/getRecommendTemplate";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .getRecommendTemplate(JsonRequestFactory.createJsonRequestWithExtra(api, jsonObject, null))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * Same body builder and response type as fetchRecommendTemplate, but targets
     * getRelationTemplatePost.
     */
    public static Observable<SpecificTemplateGroupResponse> fetchRelationTemplatePost(
            @NonNull JSONObject jsonObject) {
        String api = "/api/rest/tc/getRelationTemplatePost";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .getRelationTemplatePost(JsonRequestFactory.createJsonRequestWithExtra(api, jsonObject, null))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * The only method here that takes a typed model instead of JSON; it converts the model to a
     * JSONObject before sending.
     */
    public static Observable<SceneTemplateListResponse> fetchSceneTemplateList(@Nullable SceneTemplateListRequest request) {
        try {
            // Gson turns the request into JSON text, omitting null fields under its default
            // settings, and JSONObject then parses that text back into the body.
            Gson gson = new Gson();
            String content = gson.toJson(request);

            // A null request serializes to the text null, which the JSONObject constructor rejects
            // with a JSONException. That exception reaches the catch, is logged as a warning and
            // is returned as an error stream.
            JSONObject jsonObject = new JSONObject(content);
            String api = "/api/rest/tc/scene/template/list";
            HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .getSceneTemplateList(JsonRequestFactory.createJsonRequestWithExtra(api, jsonObject, null))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            // The path is declared again because the one inside the try block is out of scope
            // here.
            String api = "/api/rest/tc/scene/template/list";
            HttpLog.warning("DordeNoHttpCore", TAG + "->" + api + "->e=" + e, e);
            return Observable.error(e);
        }
    }

    /**
     * Gets keywords from getSearchKeyword with the caller's body, built by RequestFactory with
     * false.
     */
    public static Observable<TemplateSearchKeyResponse> fetchSearchKeyword(
            @NonNull JSONObject jsonObject) {
        String api = "/api/rest/tc/getSearchKeyword";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .getSearchKeyword(RequestFactory.createRequest(api, jsonObject, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * Sends keyword recommendation queries through JsonRequestFactory with no extra, unlike
     * fetchSearchKeyword, which uses RequestFactory.
     */
    public static Observable<TemplateSearchKeyRecommendResponse> searchKeywordRecommend(
            @NonNull JSONObject jsonObject) {
        String api = "/api/rest/tc/searchKeywordRecommend";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .searchKeywordRecommend(JsonRequestFactory.createJsonRequestWithExtra(api, jsonObject, null))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * Forwards to getSpecificTemplateGroupV2. fetchSpecificTemplateGroupV2Cache builds the same
     * body and parses the same type, differing only in path and service method.
     */
    public static Observable<SpecificTemplateGroupResponse> fetchSpecificTemplateGroupV2(
            @NonNull JSONObject jsonObject) {
        String api = "/api/rest/tc/getSpecificTemplateGroupV2";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .getSpecificTemplateGroupV2(RequestFactory.createRequest(api, jsonObject, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * Cache-path twin of fetchSpecificTemplateGroupV2; nothing here decides what the server
     * caches.
     */
    public static Observable<SpecificTemplateGroupResponse> fetchSpecificTemplateGroupV2Cache(
            @NonNull JSONObject jsonObject) {
        String api = "/api/rest/tc/getSpecificTemplateGroupV2Cache";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .getSpecificTemplateGroupV2Cache(RequestFactory.createRequest(api, jsonObject, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * Gets SpecificTemplateInfoResponse from a path without a leading slash.
     * fetchSpecificTemplateInfoV2 below parses TemplateDetailResponse instead.
     */
    public static Observable<SpecificTemplateInfoResponse> fetchSpecificTemplateInfo(
            @NonNull JSONObject jsonObject) {
        String api = "api/rest/tc/getSpecificTemplateInfo";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .getSpecificTemplateInfo(RequestFactory.createRequest(api, jsonObject, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * Shares TemplateDetailResponse with fetchTemplateDetail, but uses the tc path and passes
     * false to createRequest.
     */
    public static Observable<TemplateDetailResponse> fetchSpecificTemplateInfoV2(
            @NonNull JSONObject jsonObject) {
        String api = "/api/rest/tc/getSpecificTemplateInfoV2";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .getSpecificTemplateInfoV2(RequestFactory.createRequest(api, jsonObject, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * Gets roll data through getSpecificTemplateRoll; like the other lookups, it sends the
     * caller's JSON unchanged.
     */
    public static Observable<SpecificTemplateRollResponse> fetchSpecificTemplateRoll(
            @NonNull JSONObject jsonObject) {
        String api = "api/rest/tc/getSpecificTemplateRoll";
        HttpLog.info("DordeNoHttpCore", TAG + "->" + api + "->content=" + jsonObject);
        try {
            return HttpCore
                    .createService(TemplateServiceApi.class, api)
                    .getSpecificTemplateRoll(RequestFactory.createRequest(api, jsonObject, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * Ignores its argument and sets nothing, so it makes the same stateless instance as the
     * no-argument constructor.
     */
    public TemplateRequests2(int i) {}
}
