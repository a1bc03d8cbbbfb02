package com.dorrezo.space.code;

import com.dorrezo.space.common.util.ContextUtils;

/**
 * Holds the offerwall's one {@link CacheStore}, created on first use over the "dorrezo_store"
 * preferences of the host application.
 */
public final class StorageRoot {

    private StorageRoot() {
    }

    public static final class Holder {
        public static final CacheStore INSTANCE = new CacheStore(ContextUtils.getApplication(), "dorrezo_store");
    }
}
