package com.elnerex.mobile.h5core.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elnerex.mobile.h5api.api.H5Bundle;
import com.elnerex.mobile.h5api.api.H5Context;
import com.elnerex.mobile.h5api.api.H5PluginConfig;
import com.elnerex.mobile.h5api.provided.H5ProviderManager;
import com.elnerex.mobile.h5api.service.HybridService;
import com.elnerex.mobile.h5api.util.H5Log;
import com.elnerex.mobile.h5core.env.H5Environment;
import com.elnerex.mobile.h5core.ui.H5Activity;
import com.elnerex.mobile.h5core.util.H5Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Opens one H5 page in H5Activity with the plugins and providers added to this service (also
 * those added after startPage, until the page is created) besides the process-wide ones.
 */
public class HybridServiceImpl implements HybridService {
    public static final String EXTRA_SESSION = "h5_session";

    private static final Map<Integer, HybridServiceImpl> SESSIONS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_SESSION = new AtomicInteger(1);

    private final List<H5PluginConfig> pluginConfigs = new ArrayList<>();
    private final H5ProviderManager providerManager = new H5ProviderManager();
    private H5Bundle bundle;

    @Override
    public synchronized HybridService addPluginConfig(H5PluginConfig config) {
        pluginConfigs.add(config);
        return this;
    }

    /** The process-wide plugins first, then this service's. */
    public synchronized List<H5PluginConfig> getPluginConfigs() {
        List<H5PluginConfig> all = new ArrayList<>(HybridExtServiceImpl.getInstance().getPluginConfigs());
        all.addAll(pluginConfigs);
        return all;
    }

    @Override
    public H5ProviderManager getProviderManager() {
        return providerManager;
    }

    /** A provider of this service, else the process-wide one. */
    public Object getProvider(String name) {
        Object provider = providerManager.getProvider(name);
        return provider != null ? provider : HybridExtServiceImpl.getInstance().getProviderManager().getProvider(name);
    }

    public H5Bundle getBundle() {
        return bundle;
    }

    /** False when the bundle names no url ("u" or "url") or there is no context. */
    @Override
    public boolean startPage(H5Context h5Context, H5Bundle h5Bundle) {
        Context context = h5Context == null ? null : h5Context.getContext();
        if (context == null || h5Bundle == null || H5PageImpl.urlOf(h5Bundle.getParams()).isEmpty()) {
            H5Log.d("HybridServiceImpl", "startPage without context or url");
            return false;
        }
        H5Environment.setContext(context);
        this.bundle = h5Bundle;
        int session = NEXT_SESSION.getAndIncrement();
        SESSIONS.put(session, this);
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra(EXTRA_SESSION, session);
        if (h5Bundle.getParams() != null) {
            intent.putExtras(h5Bundle.getParams());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        H5Log.d("HybridServiceImpl", "startPage " + H5Utils.getString(h5Bundle.getParams(), "u", H5Utils.getString(h5Bundle.getParams(), "url", "")));
        return true;
    }

    /** The service a page was started by; it is handed over once. */
    public static HybridServiceImpl takeSession(int session) {
        return SESSIONS.remove(session);
    }
}
