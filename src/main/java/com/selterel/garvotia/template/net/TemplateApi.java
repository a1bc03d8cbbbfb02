package com.selterel.garvotia.template.net;

import bs.z_2;

import com.dordeno.vivashow.entity.SpecificTemplateGroupResponseExt;
import com.dordeno.vivashow.entity.TemplateShareWordEntity;
import com.selterel.garvotia.retrofit.entity.base.MiddleBaseDataWrapper;

import okhttp3.RequestBody;

import ry.a_2;
import ry.o_2;

public interface TemplateApi {
    /**
     * Interface fields are implicitly static final constants, which lets the annotations below
     * take these paths.
     */
    String makeVideoPath = "/api/rest/videopost/makeVideo";
    String queryResultPath = "/api/rest/videopost/queryResult";
    String shareWordPath = "/api/rest/tc/getShareWord";
    String relationTemplatePath = "/api/rest/tc/getRelationTemplatePost";


    /**
     * Each endpoint takes one caller-built RequestBody as its only parameter.
     */
    @o_2(queryResultPath)
    z_2<QueryServerVideoMediResponse> queryVideoResult(@a_2 RequestBody requestBody);



    //获取特定模版
    @o_2(relationTemplatePath)
    z_2<SpecificTemplateGroupResponseExt> getRelationTemplate(@a_2 RequestBody requestBody);


    @o_2(makeVideoPath)
    z_2<MakeServerVideoMediResponse> makeVideo(@a_2 RequestBody requestBody);

    @o_2(shareWordPath)
    z_2<MiddleBaseDataWrapper<TemplateShareWordEntity>> getShareWord(@a_2 RequestBody requestBody);
}
