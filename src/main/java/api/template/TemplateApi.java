/*
 * Declares five POST endpoints under the sc/vcc path. Each takes a prebuilt JSON RequestBody and
 * returns an RxJava 1 Observable of the parsed response. TemplateRequests builds these bodies, and
 * several of its helpers share the project template list endpoint with different filter keys.
 */
package api.template;

import rx.Observable;

import com.dordeno.mobile.platform.template.api.model.ClassificationTabList;
import com.dordeno.mobile.platform.template.api.model.DataResponse;
import com.dordeno.mobile.platform.template.api.model.ProjectTemplateCategoryResponse;
import com.dordeno.mobile.platform.template.api.model.SpecificProjectTemplateGroupResponse;

import okhttp3.RequestBody;

import http.Body;
import http.POST;

public interface TemplateApi {

    String TEMPLATE_CLASSIFICATION_LIST_PATH = "/api/rest/sc/vcc/getTemplateClassificationList";
    String PROJECT_TEMPLATE_LIST_PATH = "/api/rest/sc/vcc/getProjectTemplateList";
    String PROJECT_TEMPLATE_BY_ID_PATH = "/api/rest/sc/vcc/getProjectTemplateById";
    String LATEST_CLASSIFICATION_TAB_LIST_PATH = "/api/rest/sc/vcc/getLatestClassificationTabList";
    String SEARCH_TEMPLATE_PATH = "/api/rest/sc/vcc/searchTemplate";

    @POST(TEMPLATE_CLASSIFICATION_LIST_PATH)
    Observable<ProjectTemplateCategoryResponse> fetchTemplateClassifications(@Body RequestBody requestBody);

    @POST(PROJECT_TEMPLATE_LIST_PATH)
    Observable<SpecificProjectTemplateGroupResponse> fetchProjectTemplateList(@Body RequestBody requestBody);

    /**
     * The by-id and latest-tab calls wrap their payload in the generic DataResponse instead of
     * using a dedicated response class.
     */
    @POST(PROJECT_TEMPLATE_BY_ID_PATH)
    Observable<DataResponse<SpecificProjectTemplateGroupResponse.DataBean.Data>> fetchProjectTemplateById(@Body RequestBody requestBody);

    @POST(LATEST_CLASSIFICATION_TAB_LIST_PATH)
    Observable<DataResponse<ClassificationTabList>> fetchLatestClassificationTabs(@Body RequestBody requestBody);

    @POST(SEARCH_TEMPLATE_PATH)
    Observable<SpecificProjectTemplateGroupResponse> searchTemplates(@Body RequestBody requestBody);
}
