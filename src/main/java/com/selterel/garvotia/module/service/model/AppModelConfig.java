/*
 * A Gson-mapped wrapper that holds one list of ModelConfig entries, which can be read from any of
 * several model-code JSON keys.
 */
package com.selterel.garvotia.module.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AppModelConfig implements Serializable {

    /**
     * Gson fills this list from the key "640002" (the same text as MODELCODE_BANNER_MUSIC_GALLERY)
     * or from any alternate code. If a response carries several of these keys, the one parsed last
     * overwrites the others. Serialization always writes "640002". Annotation arguments must be
     * compile-time constants, and the repository's static final strings meet that rule.
     */
    @SerializedName(value = "640002", alternate = {AppModelConfigRepository.MODELCODE_AD_SPLASH, AppModelConfigRepository.MODELCODE_AD_PLAY,
            AppModelConfigRepository.MODELCODE_BANNER_MUSIC_CAMERA, AppModelConfigRepository.MODELCODE_BANNER_MUSIC_LYRIC,
            AppModelConfigRepository.MODELCODE_HOME_BANNER, AppModelConfigRepository.MODELCODE_HOME_TOP_BANNER,
            AppModelConfigRepository.MODELCODE_HOME_FLOATER_BANNER, AppModelConfigRepository.MODELCODE_PREVIEW_FLOATER_BANNER,
            AppModelConfigRepository.MODELCODE_HOME_PICTURE_TAB, AppModelConfigRepository.MODELCODE_AD_FROM_VCM,
            AppModelConfigRepository.MODELCODE_MONEY_TOP_BANNER, AppModelConfigRepository.MODELCODE_MONEY_SQUARE_BANNER,
            AppModelConfigRepository.MODELCODE_HOME_TEMPLATE_TOPIC})
    private List<ModelConfig> toolsConfig;


    public List<ModelConfig> getToolsConfig() {
        return toolsConfig;
    }

    public void setToolsConfig(List<ModelConfig> toolsConfig) {
        this.toolsConfig = toolsConfig;
    }
}
