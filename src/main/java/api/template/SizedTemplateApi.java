/*
 * Declares an RxJava 1 service interface for template-center endpoints. Three methods are GET
 * calls that take their parameters as a query map, and one is a POST that sends a prebuilt request
 * body. The path constants are used as annotation values, and SizedTemplateRequests also passes
 * them to the service factory and the request builders.
 */
package api.template;

import rx.Observable;

import com.dordeno.mobile.platform.template.api.model.SpecificTemplateGroupResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateCenterResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateConfigResponse;

import java.util.Map;

import okhttp3.RequestBody;

import http.Body;
import http.GET;
import http.POST;
import http.QueryMap;

public interface SizedTemplateApi {

    String SIZED_GROUP_PATH = "/api/rest/tc/getSpecificSizeTemplateGroup";
    String GROUP_LIST_BY_MODEL_PATH = "/api/rest/tc/getTemplateGroupListByModel";
    String SIZED_GROUP_V2_PATH = "/api/rest/tc/getSpecificSizeTemplateGroupV2";
    String SIZED_GROUP_V2_CACHE_PATH = "/api/rest/tc/getSpecificSizeTemplateGroupV2Cache";
    String TEMPLATE_CONFIG_PATH = "/api/rest/tc/getTemplateConfig";

    @GET(GROUP_LIST_BY_MODEL_PATH)
    Observable<TemplateCenterResponse> getTemplateGroupListByModel(@QueryMap Map<String, Object> queryMaps);

    @GET(SIZED_GROUP_V2_PATH)
    Observable<SpecificTemplateGroupResponse> getSpecificSizeTemplateGroupV2(@QueryMap Map<String, Object> queryMaps);

    /**
     * Returns the same response type as getSpecificSizeTemplateGroupV2, so a caller can switch
     * between the cache and non-cache paths without changing how it handles the result.
     */
    @GET(SIZED_GROUP_V2_CACHE_PATH)
    Observable<SpecificTemplateGroupResponse> getSpecificSizeTemplateGroupV2Cache(@QueryMap Map<String, Object> queryMaps);

    /**
     * Uses POST with a body rather than a query map, because fetchTemplateConfig puts two lists
     * into a JSON object.
     */
    @POST(TEMPLATE_CONFIG_PATH)
    Observable<TemplateConfigResponse> getTemplateConfig(@Body RequestBody requestBody);
}
