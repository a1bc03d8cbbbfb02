/*
 * Retrofit interface with two form-encoded POST endpoints, one for feedback and one for file
 * records. Each sends the caller's map as form fields and returns a Flowable of a BaseDataWrapper
 * around EmptyEntity.
 */
package app.feedback;

import io.reactivex.Flowable;

import com.selterel.garvotia.retrofit.entity.EmptyEntity;
import com.selterel.garvotia.retrofit.entity.base.BaseDataWrapper;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * FeedbackService
 * <p>
 * Feedback APIs.
 */
public interface FeedbackService {
    @POST("/api/rest/feedback/add")
    @FormUrlEncoded
    Flowable<BaseDataWrapper<EmptyEntity>> addFeedback(@FieldMap Map<String, String> params);

    @POST("/api/rest/support/sp/filerecord")
    @FormUrlEncoded
    Flowable<BaseDataWrapper<EmptyEntity>> addFileRecord(@FieldMap Map<String, String> params);
}
