/*
 * Declares a Retrofit 2 service with RxJava 2 return types, covering template groups and details,
 * template search, audio lookup, favorites, captions and text checks. GET methods take their
 * parameters as a query map, and POST methods take a prebuilt RequestBody. searchAudioByUrl takes
 * its target URL at call time. Most calls return Observable; the two audio search calls return
 * Single, which emits one response or an error.
 */
package api.template;

import io.reactivex.Observable;
import io.reactivex.Single;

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
import com.dordeno.mobile.platform.template.api.model.SceneTemplateListResponse;
import com.dordeno.mobile.platform.template.api.model.SpecificTemplateGroupResponse;
import com.dordeno.mobile.platform.template.api.model.SpecificTemplateInfoResponse;
import com.dordeno.mobile.platform.template.api.model.SpecificTemplateRollResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateBaseResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateByTTidResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateResponse;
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

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit creates the implementation of this interface at runtime. Since no method has a body,
 * all request behaviour comes from these annotations and from the Retrofit instance that creates
 * the service.
 */
public interface TemplateServiceApi {
    /**
     * Retrofit resolves a path with a leading slash against the host root, replacing any path
     * segment in the base URL.
     */
    String KEYWORD_RECOMMEND_PATH = "/api/rest/tc/searchKeywordRecommend";
    String CLASSIFICATION_LIST_PATH = "/api/rest/sc/vcc/getTemplateClassificationList";
    String TEMPLATE_LIST_PATH = "/api/rest/getProjectTemplateList";
    String CREATOR_TEMPLATE_LIST_PATH = "/api/rest/tc/getCreatorTemplateList";
    String TEMPLATES_RULE_PATH = "/api/rest/tc/getTemplatesRule";
    String SPECIFIC_GROUP_V2_CACHE_PATH = "/api/rest/tc/getSpecificTemplateGroupV2Cache";
    String GROUP_LIST_V2_CACHE_PATH = "/api/rest/tc/getTemplateGroupListV2Cache";
    String SEARCH_TEMPLATE_V2_PATH = "/api/rest/tc/searchTemplateV2";
    String CHECK_TEXT_PATH = "/api/rest/creator/checkText";
    String RECOMMEND_TEMPLATE_PATH = "/api/rest/tc/getRecommendTemplate";
    String RELATION_TEMPLATE_PATH = "/api/rest/tc/getRelationTemplatePost";
    String FAVORITE_LIST_PATH = "/api/rest/ac/template/favorite/getFavoriteList";
    String FAVORITE_SAVE_PATH = "/api/rest/ac/template/favorite/save";
    String FAVORITE_DELETE_PATH = "/api/rest/ac/template/favorite/delete";
    String SCENE_TEMPLATE_LIST_PATH = "/api/rest/tc/scene/template/list";
    String TEMPLATE_DETAIL_PATH = "/api/rest/acc/template/detail";
    String CREATORS_TEMPLATE_PATH="/api/rest/tc/queryCreatorsTemplate";
    String GROUPS_REPORT_PATH = "/api/rest/tc/getGroupsReport";
    String TEMPLATE_BASE_PATH = "/api/rest/tc/getTemplateBase";
    /**
     * This path has no leading slash, so Retrofit appends it to the base URL's own path. The two
     * path forms only resolve to the same place when the base URL ends at the host with a trailing
     * slash.
     */
    String AUDIO_COUNTRY_SEARCH_PATH = "api/rest/tc/audio/country/search";


    String TEMPLATE_CLASS_LIST_PATH = "api/rest/tc/getTemplateClassList";
    String TEMPLATE_INFO_LIST_V3_PATH = "api/rest/tc/getTemplateInfoListV3";
    String SPECIFIC_TEMPLATE_INFO_PATH = "api/rest/tc/getSpecificTemplateInfo";
    String TEMPLATE_ROLL_LIST_PATH = "api/rest/tc/getTemplateRollList";
    String SPECIFIC_TEMPLATE_ROLL_PATH = "api/rest/tc/getSpecificTemplateRoll";
    String AUDIO_CLASS_LIST_PATH = "api/rest/tc/getAudioClassList";
    String AUDIO_INFO_CLASS_LIST_PATH = "api/rest/tc/getAudioInfoClassList";
    String AUDIO_INFO_RECOMMEND_LIST_PATH = "api/rest/tc/getAudioInfoRecommendList";
    String AUDIO_INFO_FUZZY_MATCH_PATH = "api/rest/tc/getAudioInfoListWithFuzzyMatch";
    String AUDIO_INFO_LIST_PATH = "api/rest/tc/getAudioInfoList";
    String TEMPLATE_GROUP_LIST_PATH = "api/rest/tc/getTemplateGroupList";
    String SPECIFIC_TEMPLATE_GROUP_PATH = "api/rest/tc/getSpecificTemplateGroup";
    /**
     * Leading slashes start again from here, so these paths resolve against the host root.
     */
    String UPDATE_AUDIO_INFO_PATH = "/api/rest/tc/updateAudioInfoById";
    String TEMPLATE_BY_TTID_PATH = "/api/rest/tc/getTemplateByTtid";


    String GROUP_TEMPLATE_LIST_PATH = "/api/rest/tc/getGroupTemplateList";

    String GROUP_LIST_V2_PATH = "/api/rest/tc/getTemplateGroupListV2";

    String SPECIFIC_GROUP_V2_PATH = "/api/rest/tc/getSpecificTemplateGroupV2";

    String SPECIFIC_TEMPLATE_INFO_V2_PATH = "/api/rest/tc/getSpecificTemplateInfoV2";

    String GROUP_NEW_COUNT_PATH = "/api/rest/tc/getTemplateGroupNewCount";

    String CUSTOM_CAPTIONS_PATH = "/api/rest/tc/getCustomCaptions";
    String QUERY_TEMPLATES_PATH = "/api/rest/tc/queryTemplates";

    String GROUP_CLASS_BY_MODEL_PATH = "/api/rest/tc/getGroupClassListByModel";

    String GROUP_LIST_BY_CLASS_PATH = "/api/rest/tc/getGroupListByClass";

    /**
     * Shares its constant name with TemplateApi.SEARCH_TEMPLATE_PATH but points under tc instead
     * of sc/vcc. Qualify the interface name when you refer to either one.
     */
    String SEARCH_TEMPLATE_PATH = "/api/rest/tc/searchTemplate";

    String SEARCH_RECOMMEND_PATH = "/api/rest/tc/searchRecommend";

    String SEARCH_KEYWORD_PATH = "/api/rest/tc/getSearchKeyword";


    @GET(TEMPLATE_BASE_PATH)
    Observable<TemplateBaseResponse> getTemplateBase(@QueryMap Map<String, Object> queryMaps);

    @GET(AUDIO_INFO_LIST_PATH)
    Observable<AudioInfoListResponse> getAudioInfoList(@QueryMap Map<String, Object> queryMaps);

    @GET(AUDIO_INFO_CLASS_LIST_PATH)
    Observable<AudioInfoClassListResponse> getAudioInfoClassList(@QueryMap Map<String, Object> queryMaps);

    @GET(TEMPLATE_BY_TTID_PATH)
    Observable<TemplateByTTidResponse> getTemplateByTtid(@QueryMap Map<String, Object> queryMaps);

    @GET(QUERY_TEMPLATES_PATH)
    Observable<TemplateResponse> queryTemplates(@QueryMap Map<String, Object> queryMaps);

    @GET(TEMPLATE_CLASS_LIST_PATH)
    Observable<TemplateClassListResponse> getTemplateClassList(@QueryMap Map<String, Object> queryMaps);

    @GET(TEMPLATE_INFO_LIST_V3_PATH)
    Observable<TemplateInfoListV3Response> getTemplateInfoListV3(@QueryMap Map<String, Object> queryMaps);

    @GET(SPECIFIC_TEMPLATE_INFO_PATH)
    Observable<SpecificTemplateInfoResponse> getSpecificTemplateInfo(@QueryMap Map<String, Object> queryMaps);

    @GET(TEMPLATE_ROLL_LIST_PATH)
    Observable<TemplateRollListResponse> getTemplateRollList(@QueryMap Map<String, Object> queryMaps);

    @GET(SPECIFIC_TEMPLATE_ROLL_PATH)
    Observable<SpecificTemplateRollResponse> getSpecificTemplateRoll(@QueryMap Map<String, Object> queryMaps);

    @GET(AUDIO_CLASS_LIST_PATH)
    Observable<AudioClassListResponse> getAudioClassList(@QueryMap Map<String, Object> queryMaps);

    @GET(AUDIO_INFO_RECOMMEND_LIST_PATH)
    Observable<AudioInfoRecommendListResponse> getAudioInfoRecommendList(@QueryMap Map<String, Object> queryMaps);

    @GET(FAVORITE_LIST_PATH)
    Observable<FavoriteTemplateInfoResponse> getFavoriteList(@QueryMap Map<String, Object> queryMaps);

    @GET(TEMPLATE_DETAIL_PATH)
    Observable<TemplateDetailResponse> getTemplateDetail(@QueryMap Map<String, Object> queryMaps);

    /**
     * A RequestBody parameter is sent as it is, with no converter, so the caller sets both the
     * content and the media type.
     */
    @POST(CHECK_TEXT_PATH)
    Observable<CheckTextResponse> checkText(@Body RequestBody requestBody);

    /**
     * Both save and delete return the shared BaseResponse rather than a template-specific type.
     */
    @POST(FAVORITE_SAVE_PATH)
    Observable<BaseResponse> saveFavorite(@Body RequestBody requestBody);

    @POST(FAVORITE_DELETE_PATH)
    Observable<BaseResponse> deleteFavorite(@Body RequestBody requestBody);

    @POST(SCENE_TEMPLATE_LIST_PATH)
    Observable<SceneTemplateListResponse> getSceneTemplateList(@Body RequestBody requestBody);

    @POST(RECOMMEND_TEMPLATE_PATH)
    Observable<SpecificTemplateGroupResponse> getRecommendTemplate(@Body RequestBody requestBody);

    @POST(RELATION_TEMPLATE_PATH)
    Observable<SpecificTemplateGroupResponse> getRelationTemplatePost(@Body RequestBody requestBody);

    @POST(CREATORS_TEMPLATE_PATH)
    Observable<SpecificTemplateGroupResponse> queryCreatorsTemplate(@Body RequestBody requestBody);

    @GET(GROUP_LIST_V2_PATH)
    Observable<TemplateGroupListResponse> getTemplateGroupListV2(@QueryMap Map<String, Object> queryMaps);

    /**
     * Returns TemplateDetailResponse, the same type as getTemplateDetail, even though it calls a
     * different endpoint.
     */
    @GET(SPECIFIC_TEMPLATE_INFO_V2_PATH)
    Observable<TemplateDetailResponse> getSpecificTemplateInfoV2(@QueryMap Map<String, Object> queryMaps);

    @GET(SPECIFIC_GROUP_V2_PATH)
    Observable<SpecificTemplateGroupResponse> getSpecificTemplateGroupV2(@QueryMap Map<String, Object> queryMaps);

    @GET(GROUP_NEW_COUNT_PATH)
    Observable<TemplateGroupNewCountResp> getTemplateGroupNewCount(@QueryMap Map<String, Object> queryMaps);

    @GET(CUSTOM_CAPTIONS_PATH)
    Observable<CustomCaptionsResp> getCustomCaptions(@QueryMap Map<String, Object> queryMaps);

    @GET(GROUP_CLASS_BY_MODEL_PATH)
    Observable<TemplateGroupClassResponse> getGroupClassListByModel(@QueryMap Map<String, Object> queryMaps);

    @GET(GROUP_LIST_BY_CLASS_PATH)
    Observable<GroupListByClassResponse> getGroupListByClass(@QueryMap Map<String, Object> queryMaps);

    @GET(SEARCH_TEMPLATE_PATH)
    Observable<TemplateSearchResponse> searchTemplate(@QueryMap Map<String, Object> queryMaps);

    /**
     * The V1 and V2 searches return different response types, so a caller cannot swap one for the
     * other without changing how it parses the result.
     */
    @GET(SEARCH_TEMPLATE_V2_PATH)
    Observable<TemplateSearchV2Response> searchTemplateV2(@QueryMap Map<String, Object> queryMaps);

    /**
     * The two cache calls return the same types as their V2 counterparts at SPECIFIC_GROUP_V2_PATH
     * and GROUP_LIST_V2_PATH.
     */
    @GET(SPECIFIC_GROUP_V2_CACHE_PATH)
    Observable<SpecificTemplateGroupResponse> getSpecificTemplateGroupV2Cache(@QueryMap Map<String, Object> queryMaps);

    @GET(GROUP_LIST_V2_CACHE_PATH)
    Observable<TemplateGroupListResponse> getTemplateGroupListV2Cache(@QueryMap Map<String, Object> queryMaps);

    @GET(TEMPLATES_RULE_PATH)
    Observable<TemplatesRuleResponse> getTemplatesRule(@QueryMap Map<String, Object> queryMaps);

    @GET(CREATOR_TEMPLATE_LIST_PATH)
    Observable<SpecificTemplateGroupResponse> getCreatorTemplateList(@QueryMap Map<String, Object> queryMaps);

    @GET(GROUP_TEMPLATE_LIST_PATH)
    Observable<SpecificTemplateGroupResponse> getGroupTemplateList(@QueryMap Map<String, Object> queryMaps);

    @GET(SEARCH_KEYWORD_PATH)
    Observable<TemplateSearchKeyResponse> getSearchKeyword(@QueryMap Map<String, Object> queryMaps);

    /**
     * The two recommendation searches are POST calls with a body, while the keyword lookup above
     * is a GET call.
     */
    @POST(SEARCH_RECOMMEND_PATH)
    Observable<TemplateSearchRecommendResponse> searchRecommend(@Body RequestBody requestBody);

    @POST(KEYWORD_RECOMMEND_PATH)
    Observable<TemplateSearchKeyRecommendResponse> searchKeywordRecommend(@Body RequestBody requestBody);


    @GET(AUDIO_INFO_FUZZY_MATCH_PATH)
    Observable<AudioInfoListWithFuzzyMatchResponse> getAudioInfoListWithFuzzyMatch(@QueryMap Map<String, Object> queryMaps);

    /**
     * A Single emits exactly one response or one error, with no further items.
     */
    @POST(AUDIO_COUNTRY_SEARCH_PATH)
    Single<TemplateSearchResponse1> searchAudioCountry(@Body RequestBody requestBody);

    @POST
    Single<TemplateSearchResponse1> searchAudioByUrl(@Url String url, @Body RequestBody requestBody);

    @POST(UPDATE_AUDIO_INFO_PATH)
    Observable<UpdateAudioResponse> updateAudioInfoById(@Body RequestBody requestBody);

    @GET(GROUPS_REPORT_PATH)
    Observable<GroupsReportResponse> getGroupsReport(@QueryMap Map<String, Object> queryMaps);
}
