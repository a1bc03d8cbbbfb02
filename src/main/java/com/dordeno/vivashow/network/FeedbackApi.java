/*
 * Posts feedback to the add endpoint as a form-encoded body built from the map's key-value pairs,
 * returning an RxJava Flowable of a wrapper around an empty entity.
 */
package com.dordeno.vivashow.network;

import io.reactivex.Flowable;

import com.selterel.garvotia.retrofit.entity.EmptyEntity;
import com.selterel.garvotia.retrofit.entity.base.BaseDataWrapper;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FeedbackApi {

    /**
     * add feedback
     *
     * @param map feedback info map
     * @return BaseDataWrapper of empty
     */
    @POST("/api/rest/feedback/add")
    @FormUrlEncoded
    Flowable<BaseDataWrapper<EmptyEntity>> submitFeedback(@FieldMap Map<String, String> map);

}
