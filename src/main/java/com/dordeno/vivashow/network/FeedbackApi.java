package com.dordeno.vivashow.network;

import bs.j_2;

import com.selterel.garvotia.retrofit.entity.EmptyEntity;
import com.selterel.garvotia.retrofit.entity.base.BaseDataWrapper;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service. Each map entry is sent as one field of a form-encoded POST body.
 */
interface FeedbackApi {

    /**
     * add feedback
     *
     * @param map feedback info map
     * @return BaseDataWrapper of empty
     */
    @POST("/api/rest/feedback/add")
    @FormUrlEncoded
    j_2<BaseDataWrapper<EmptyEntity>> submitFeedback(@FieldMap Map<String, String> map);

}
