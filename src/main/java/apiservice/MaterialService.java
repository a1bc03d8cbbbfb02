/*
 * Puts the template id into a query map, sends it through the cached GenericApi service, and lets
 * BaseApi's RequestExecutor deliver the result to the callback.
 */
package apiservice;

import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.selterel.garvotia.module.service.multivideo.MaterialInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.BaseApi;
import app.api.ServiceCache;

/**
 * The materials (clips and their slots) of one template, from /api/rest/support/templateinfo.
 */
public class MaterialService {

    public static void getMaterialList(long templateId, RetrofitCallback<List<MaterialInfoBean>> callback) {
        Map<String, String> params = new HashMap<>();
        // The id goes out as its decimal text, so 42 is sent as "42".
        params.put("templateId", String.valueOf(templateId));
        // execute subscribes at once. The callback gets onSuccess or onError, then onFinish, on
        // the main thread.
        BaseApi.RequestExecutor.create(ServiceCache.getService(GenericApi.class).getTemplateInfo(params), callback).execute();
    }
}
