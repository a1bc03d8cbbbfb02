/*
 * Static helpers that send feedback and file-record requests. Each one takes or builds a
 * form-field map, gets a FeedbackService from ServiceCache, and hands the resulting Flowable and
 * the caller's callback to BaseApi.RequestExecutor, which runs it. Feedback uses the service from
 * getService, while file records use getDefaultService, so the two calls may go through
 * differently configured services.
 */
package app.feedback;

import android.text.TextUtils;

import app.api.BaseApi;
import app.api.ServiceCache;

import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.selterel.garvotia.retrofit.entity.EmptyEntity;

import maps.MapBuilder;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * FeedbackRepository
 * <p>
 * Repository for feedback operations.
 */
public class FeedbackRepository extends BaseApi {

    public FeedbackRepository() {
        super(0);
    }

    /**
     * Submit feedback.
     * @param params request params.
     * @param callback callback.
     */
    public static void submitFeedback(Map<String, String> params, RetrofitCallback<EmptyEntity> callback) {
        BaseApi.RequestExecutor.create(getFeedbackService().addFeedback(params), callback).execute();
    }

    /**
     * Submit a file record.
     * @param fileUrl file url.
     * @param tag optional tag.
     * @param callback callback.
     */
    public static void submitFileRecord(String fileUrl, String tag, RetrofitCallback<EmptyEntity> callback) {
        // In this request affectOfFile is fixed at "10".
        HashMap<String, String> params = MapBuilder.of("fileUrl", fileUrl, "affectOfFile", "10");
        if (TextUtils.isEmpty(tag)) {
            params.put("fileTag", "{\"type\":\"xlog\"}");
        } else {
            // JSONObject.quote escapes the tag into a JSON string literal, so the tag ab"c becomes
            // {"type":"ab\"c"}. A null or empty tag takes the xlog branch above instead.
            params.put("fileTag", "{\"type\":" + JSONObject.quote(tag) + "}");
        }
        BaseApi.RequestExecutor.create(getFileRecordService().addFileRecord(params), callback).execute();
    }

    public static FeedbackService getFeedbackService() {
        return ServiceCache.getService(FeedbackService.class);
    }

    public static FeedbackService getFileRecordService() {
        return ServiceCache.getDefaultService(FeedbackService.class);
    }
}
