/*
 * Sends a feedback form to the server. submitFeedback gets a TemplateConfigApi service through
 * getFeedbackApi and builds the request with addFeedback(params). It then passes the request and
 * the caller's callback to BaseApi.RequestExecutor and executes it.
 */
package apiservice;

import app.api.BaseApi;
import app.api.ServiceCache;

import io.reactivex.Flowable;

import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.selterel.garvotia.retrofit.entity.EmptyEntity;
import com.selterel.garvotia.retrofit.entity.base.BaseDataWrapper;

import java.util.Map;

public class FeedbackSubmitter extends BaseApi {
    public FeedbackSubmitter() {
        super(0);
    }

    public static void submitFeedback(Map<String, String> params, RetrofitCallback<EmptyEntity> callback) {
        // The Flowable only describes the POST to /api/rest/feedback/add; no request is made until
        // the executor on the next line runs it.
        Flowable<BaseDataWrapper<EmptyEntity>> request = getFeedbackApi().addFeedback(params);
        BaseApi.RequestExecutor.create(request, callback).execute();
    }

    /**
     * Looks the service up in ServiceCache on every call, so callers always get whatever instance
     * the cache currently holds.
     */
    public static TemplateConfigApi getFeedbackApi() {
        return ServiceCache.getService(TemplateConfigApi.class);
    }
}
