/*
 * Retrofit service for the app configuration and experiment endpoint.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview;

import io.reactivex.Observable;

import com.dordeno.vivashow.network.AbConfigurationsResp;
import com.selterel.garvotia.retrofit.entity.base.MiddleBaseDataWrapper;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AppConfigApi {

    /**
     * 获取AB实验
     */
    String CONFIGURATION_PATH = "/api/rest/support/appConfig/v2/configuration";
    /**
     * The path starts with a slash, so Retrofit resolves it from the base URL's host root. The
     * caller builds the raw request body, and the response arrives wrapped through RxJava.
     */
    @POST(AppConfigApi.CONFIGURATION_PATH)
     Observable<MiddleBaseDataWrapper<AbConfigurationsResp>> getAppConfiguration(
            @Body RequestBody body);



}
