/*
 * Declares the Retrofit service for the template endpoints. Each method POSTs a RequestBody built
 * by the caller to one relative path. It returns an RxJava Observable that emits the parsed
 * response when subscribed.
 */
package com.selterel.garvotia.template.net;

import com.dordeno.vivashow.entity.SpecificTemplateGroupResponseExt;
import com.dordeno.vivashow.entity.TemplateShareWordEntity;
import com.selterel.garvotia.retrofit.entity.base.MiddleBaseDataWrapper;

import okhttp3.RequestBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TemplateApi {
    String makeVideoPath = "/api/rest/videopost/makeVideo";
    String queryResultPath = "/api/rest/videopost/queryResult";
    String shareWordPath = "/api/rest/tc/getShareWord";
    String relationTemplatePath = "/api/rest/tc/getRelationTemplatePost";


    @POST(queryResultPath)
    Observable<QueryServerVideoMediResponse> queryVideoResult(@Body RequestBody requestBody);



    //获取特定模版
    @POST(relationTemplatePath)
    Observable<SpecificTemplateGroupResponseExt> getRelationTemplate(@Body RequestBody requestBody);


    @POST(makeVideoPath)
    Observable<MakeServerVideoMediResponse> makeVideo(@Body RequestBody requestBody);

    @POST(shareWordPath)
    Observable<MiddleBaseDataWrapper<TemplateShareWordEntity>> getShareWord(@Body RequestBody requestBody);
}
