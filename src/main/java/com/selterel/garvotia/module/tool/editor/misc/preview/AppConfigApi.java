package com.selterel.garvotia.module.tool.editor.misc.preview;

import bs.z_2;

import com.dordeno.vivashow.network.AbConfigurationsResp;
import com.selterel.garvotia.retrofit.entity.base.MiddleBaseDataWrapper;

import okhttp3.f0_2;

import ry.a_2;
import ry.o_2;

public interface AppConfigApi {

    /**
     * 获取AB实验
     */
    String CONFIGURATION_PATH = "/api/rest/support/appConfig/v2/configuration";
    /**
     * Sends the given request body to CONFIGURATION_PATH and returns the wrapped AB configuration
     * response.
     */
    @o_2(AppConfigApi.CONFIGURATION_PATH)
     z_2<MiddleBaseDataWrapper<AbConfigurationsResp>> getAppConfiguration(
            @a_2 f0_2 body);



}
