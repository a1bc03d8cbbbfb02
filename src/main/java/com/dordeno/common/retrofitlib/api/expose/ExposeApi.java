/*
 * Sends a batch of video display records to the server as a form-encoded POST. sendExpose builds
 * the request through the Retrofit service returned by getService and hands it, with the caller's
 * callback, to BaseApi's request executor.
 */
package com.dordeno.common.retrofitlib.api.expose;

import app.api.BaseApi;

import app.api.ServiceCache;

import io.reactivex.Flowable;

import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.selterel.garvotia.retrofit.entity.EmptyEntity;
import com.selterel.garvotia.retrofit.entity.base.BaseDataWrapper;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 上报视频展示记录
 */
public class ExposeApi {

    /**
     * post 发送一批展示结果
     */
    public static void sendExpose(Map<String, String> map, RetrofitCallback<EmptyEntity> callback) {
        // The call to postExpose only builds the Flowable. The executor's execute runs it and
        // reports the wrapped EmptyEntity result to the callback.
        BaseApi.RequestExecutor.create(ExposeApi.getService().postExpose(map), callback).execute();
    }

    public static ExposeService getService() {
        return ServiceCache.getDefaultService(ExposeService.class);
    }

    /**
     * Retrofit turns each entry of the map into one form field of the POST body.
     */
    public interface ExposeService {
        /**
         * 发送一批展示结果
         */
        @POST("/api/rest/video/expose")
        @FormUrlEncoded
        Flowable<BaseDataWrapper<EmptyEntity>> postExpose(
                @FieldMap Map<String, String> map
        );
    }
}
