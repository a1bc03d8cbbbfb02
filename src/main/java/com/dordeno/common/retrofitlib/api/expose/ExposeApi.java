package com.dordeno.common.retrofitlib.api.expose;

import app.api.BaseApi;

import app.api.ServiceCache;

import bs.j_2;

import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.selterel.garvotia.retrofit.entity.EmptyEntity;
import com.selterel.garvotia.retrofit.entity.base.BaseDataWrapper;

import java.util.Map;

import ry.d_2;
import ry.e_2;
import ry.o_2;

/**
 * 上报视频展示记录
 */
public class ExposeApi {

    /**
     * post 发送一批展示结果
     */
    public static void sendExpose(Map<String, String> map, RetrofitCallback<EmptyEntity> callback) {
        // Builds the POST call on the service and runs it. The outcome reaches the caller only
        // through the callback.
        BaseApi.RequestExecutor.create(ExposeApi.getService().postExpose(map), callback).execute();
    }

    public static ExposeService getService() {
        // The service instance is looked up by interface type on every call.
        return ServiceCache.getDefaultService(ExposeService.class);
    }

    public interface ExposeService {
        /**
         * 发送一批展示结果
         */
        @o_2("/api/rest/video/expose")
        @e_2
        j_2<BaseDataWrapper<EmptyEntity>> postExpose(
                @d_2 Map<String, String> map
        );
    }
}
