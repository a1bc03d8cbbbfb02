/*
 * Declares a Retrofit endpoint that form-encodes the given map as POST fields to the audio-info
 * path and emits the BaseDataWrapper-wrapped reply as a Flowable.
 */
package com.selterel.garvotia.module.tool.music.http;

import io.reactivex.Flowable;

import com.lorlavia.mobile.tools.service.music.AudioInfo;
import com.selterel.garvotia.retrofit.entity.base.BaseDataWrapper;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AudioInfoApi {

    @FormUrlEncoded
    @POST("/api/rest/support/v2/audioinfo")
    Flowable<BaseDataWrapper<AudioInfo>> getAudioInfo(@FieldMap Map<String, String> map);

}
