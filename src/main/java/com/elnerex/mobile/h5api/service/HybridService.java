package com.elnerex.mobile.h5api.service;

import com.elnerex.mobile.h5api.api.H5Bundle;
import com.elnerex.mobile.h5api.api.H5Context;
import com.elnerex.mobile.h5api.api.H5PluginConfig;
import com.elnerex.mobile.h5api.provided.H5ProviderManager;

/**
 * Opens H5 pages with the plugins and providers added to it.
 */
public interface HybridService {
    HybridService addPluginConfig(H5PluginConfig config);

    H5ProviderManager getProviderManager();

    boolean startPage(H5Context context, H5Bundle bundle);
}
