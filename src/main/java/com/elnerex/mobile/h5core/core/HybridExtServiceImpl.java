/*
 * Keeps one process-wide list of plugin configs and one provider manager inside an eagerly created
 * static singleton. Adding and reading configs are synchronized, and getPluginConfigs hands out a
 * copy, so callers can iterate it while others add.
 */
package com.elnerex.mobile.h5core.core;

import com.elnerex.mobile.h5api.api.H5PluginConfig;
import com.elnerex.mobile.h5api.provided.H5ProviderManager;
import com.elnerex.mobile.h5api.service.HybridExtService;

import java.util.ArrayList;
import java.util.List;

/**
 * The process-wide plugins and providers; every page gets them besides its own service's.
 */
public class HybridExtServiceImpl implements HybridExtService {
    private static final HybridExtServiceImpl INSTANCE = new HybridExtServiceImpl();

    private final List<H5PluginConfig> pluginConfigs = new ArrayList<>();
    private final H5ProviderManager providerManager = new H5ProviderManager();

    public static HybridExtServiceImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized HybridExtService addPluginConfig(H5PluginConfig config) {
        pluginConfigs.add(config);
        return this;
    }

    @Override
    public synchronized List<H5PluginConfig> getPluginConfigs() {
        // Returns a snapshot: configs added later do not show up in a list a page has already
        // taken.
        return new ArrayList<>(pluginConfigs);
    }

    @Override
    public H5ProviderManager getProviderManager() {
        return providerManager;
    }
}
