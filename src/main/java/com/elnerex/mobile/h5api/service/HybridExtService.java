package com.elnerex.mobile.h5api.service;

import com.elnerex.mobile.h5api.api.H5PluginConfig;
import com.elnerex.mobile.h5api.provided.H5ProviderManager;

import java.util.List;

/**
 * The process-wide plugins and providers every page gets.
 */
public interface HybridExtService {
    HybridExtService addPluginConfig(H5PluginConfig config);

    List<H5PluginConfig> getPluginConfigs();

    H5ProviderManager getProviderManager();
}
