package com.selterel.garvotia.module.tool.music.http;

import bs.j_2;

import com.lorlavia.mobile.tools.service.music.AudioInfo;
import com.selterel.garvotia.retrofit.entity.base.BaseDataWrapper;

import java.util.Map;

import ry.d_2;
import ry.e_2;
import ry.o_2;

/**
 * Audio info lookup. Every parameter value is a String, unlike the Object maps in LyricMusicApi.
 */
public interface AudioInfoApi {

    @e_2
    @o_2("/api/rest/support/v2/audioinfo")
    j_2<BaseDataWrapper<AudioInfo>> getAudioInfo(@d_2 Map<String, String> map);

}
