/*
 * Builds JSON request bodies for the TemplateApi endpoints and returns the resulting Observables,
 * subscribed on the io scheduler. Each helper fills a fresh JSONObject, creates the service for
 * the target path, wraps the object with JsonRequestFactory and makes the call, all inside one try
 * block. A failure at any of these steps therefore comes back as an error Observable instead of an
 * exception. Three helpers call the project template list endpoint directly, and the deprecated
 * one reaches it through fetchProjectTemplates.
 */
package api.template;

import rx.Observable;

import com.dordeno.mobile.platform.template.api.model.ClassificationTabList;
import com.dordeno.mobile.platform.template.api.model.DataResponse;
import com.dordeno.mobile.platform.template.api.model.ProjectTemplateCategoryResponse;
import com.dordeno.mobile.platform.template.api.model.SpecificProjectTemplateGroupResponse;

import http.core.HttpCore;
import http.core.JsonRequestFactory;

import org.json.JSONObject;

import schedulers.Schedulers;

public class TemplateRequests {

    public static Observable<ProjectTemplateCategoryResponse> fetchTemplateClassifications(String countryCode, String lang) {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json's put removes the key when the value is null, so a null countryCode or lang
            // is left out of the body rather than sent as null.
            jsonObject.put("countryCode", countryCode);
            jsonObject.put("lang", lang);
            return HttpCore.createService(TemplateApi.class, TemplateApi.TEMPLATE_CLASSIFICATION_LIST_PATH)
                    .fetchTemplateClassifications(JsonRequestFactory.createJsonRequestWithExtra(TemplateApi.TEMPLATE_CLASSIFICATION_LIST_PATH, jsonObject, null))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            return Observable.error(e);
        }
    }

    @Deprecated
    public static Observable<SpecificProjectTemplateGroupResponse> fetchProjectTemplatesLegacy(int pageNo, int pageSize, String countryCode, long classificationId, String lang, long businessId) {
        // Forwards with enableAutoSort fixed to false. The flag only reaches the body when
        // classificationId is non-zero.
        return fetchProjectTemplates(pageNo, pageSize, countryCode, classificationId, lang, businessId, false);
    }

    /**
     * Zero is the unset value for both classificationId and businessId. Example: classificationId
     * 0, businessId 42 and enableAutoSort true send pageNo, pageSize, countryCode, lang and
     * creatorId 42, with neither classificationId nor enableAutoSort.
     */
    public static Observable<SpecificProjectTemplateGroupResponse> fetchProjectTemplates(int pageNo, int pageSize, String countryCode, long classificationId, String lang, long businessId, boolean enableAutoSort) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("countryCode", countryCode);
            jsonObject.put("lang", lang);
            // Classification and creator filters are only sent when set
            if (classificationId != 0) {
                jsonObject.put("classificationId", classificationId);
                // The sort flag is only sent together with a classification filter, so there is no
                // way to send it on its own through this method.
                jsonObject.put("enableAutoSort", enableAutoSort);
            }
            if (businessId != 0) {
                // businessId is sent under the key creatorId.
                jsonObject.put("creatorId", businessId);
            }
            return HttpCore.createService(TemplateApi.class, TemplateApi.PROJECT_TEMPLATE_LIST_PATH)
                    .fetchProjectTemplateList(JsonRequestFactory.createJsonRequestWithExtra(TemplateApi.PROJECT_TEMPLATE_LIST_PATH, jsonObject, null))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            return Observable.error(e);
        }
    }

    public static Observable<DataResponse<SpecificProjectTemplateGroupResponse.DataBean.Data>> fetchProjectTemplateById(long templateId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The template id is sent under the key id, and the response wraps a single Data entry
            // of the group response model.
            jsonObject.put("id", templateId);
            return HttpCore.createService(TemplateApi.class, TemplateApi.PROJECT_TEMPLATE_BY_ID_PATH)
                    .fetchProjectTemplateById(JsonRequestFactory.createJsonRequestWithExtra(TemplateApi.PROJECT_TEMPLATE_BY_ID_PATH, jsonObject, null))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            return Observable.error(e);
        }
    }

    /**
     * Unlike fetchProjectTemplates, this always sends classificationId and enableAutoSort, so a
     * classificationId of 0 reaches the server as 0 instead of being left out.
     */
    public static Observable<SpecificProjectTemplateGroupResponse> fetchProjectTemplatesByClassification(int pageNo, int pageSize, String countryCode, long classificationId, String lang, boolean enableAutoSort) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("countryCode", countryCode);
            jsonObject.put("lang", lang);
            jsonObject.put("classificationId", classificationId);
            jsonObject.put("enableAutoSort", enableAutoSort);
            return HttpCore.createService(TemplateApi.class, TemplateApi.PROJECT_TEMPLATE_LIST_PATH)
                    .fetchProjectTemplateList(JsonRequestFactory.createJsonRequestWithExtra(TemplateApi.PROJECT_TEMPLATE_LIST_PATH, jsonObject, null))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            return Observable.error(e);
        }
    }

    public static Observable<SpecificProjectTemplateGroupResponse> fetchProjectTemplatesByCreator(int pageNo, int pageSize, String countryCode, String lang, long businessId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("countryCode", countryCode);
            jsonObject.put("lang", lang);
            // creatorId is always sent here, even when businessId is 0, and no classification is
            // ever sent.
            jsonObject.put("creatorId", businessId);
            return HttpCore.createService(TemplateApi.class, TemplateApi.PROJECT_TEMPLATE_LIST_PATH)
                    .fetchProjectTemplateList(JsonRequestFactory.createJsonRequestWithExtra(TemplateApi.PROJECT_TEMPLATE_LIST_PATH, jsonObject, null))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            return Observable.error(e);
        }
    }

    public static Observable<SpecificProjectTemplateGroupResponse> searchProjectTemplates(int pageNo, int pageSize, String countryCode, String lang, String keyword) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
            // The country code goes under the key country here, not countryCode as in the other
            // helpers.
            jsonObject.put("country", countryCode);
            jsonObject.put("lang", lang);
            jsonObject.put("keyword", keyword);
            return HttpCore.createService(TemplateApi.class, TemplateApi.SEARCH_TEMPLATE_PATH)
                    .searchTemplates(JsonRequestFactory.createJsonRequestWithExtra(TemplateApi.SEARCH_TEMPLATE_PATH, jsonObject, null))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            return Observable.error(e);
        }
    }

    public static Observable<DataResponse<ClassificationTabList>> fetchLatestClassificationTabs(String countryCode, String lang, long timestamp) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("countryCode", countryCode);
            jsonObject.put("lang", lang);
            // The caller's timestamp is sent under the key serverTime.
            jsonObject.put("serverTime", timestamp);
            return HttpCore.createService(TemplateApi.class, TemplateApi.LATEST_CLASSIFICATION_TAB_LIST_PATH)
                    .fetchLatestClassificationTabs(JsonRequestFactory.createJsonRequestWithExtra(TemplateApi.LATEST_CLASSIFICATION_TAB_LIST_PATH, jsonObject, null))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            return Observable.error(e);
        }
    }
}
