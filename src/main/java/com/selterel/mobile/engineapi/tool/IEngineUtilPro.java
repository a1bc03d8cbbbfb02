package com.selterel.mobile.engineapi.tool;

import com.dordeno.vivashow.router.IBaseKeepProguardService;

import app.audio.PcmExtractor;

/**
 * Service contract for creating PCM audio extractors.
 */
public interface IEngineUtilPro extends IBaseKeepProguardService {

    /**
     * Creates a new engine audio extract helper
     *
     * @return creates an instance of <var>PcmExtractor</var>
     */
    PcmExtractor newEngineAudioExtractHelper();

}
