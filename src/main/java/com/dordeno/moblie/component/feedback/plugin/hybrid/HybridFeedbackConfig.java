/*
 * Settings that a host supplies to the hybrid feedback page: language, country code, title and
 * plugin configs; any getter may return null.
 */
package com.dordeno.moblie.component.feedback.plugin.hybrid;

import com.elnerex.mobile.h5api.api.H5PluginConfig;
import com.elnerex.mobile.h5api.api.H5Title;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public interface HybridFeedbackConfig {

    /**
     * @return 语言
     */
    @Nullable
    String getLanguage();

    @Nullable
    String getCountryCode();

    @Nullable
    H5Title getTitle();

    @Nullable
    List<H5PluginConfig> getPluginConfigs();

}
