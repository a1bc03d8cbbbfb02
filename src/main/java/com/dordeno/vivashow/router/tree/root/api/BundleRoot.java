package com.dordeno.vivashow.router.tree.root.api;

import android.content.Context;

import tree.TreeLeaf;

/**
 * The tree of branches (router maps) and their leaves (services and pages), read from the
 * generated providers.
 */
public interface BundleRoot {

    /**
     * Reads every provider once and loads each branch; later calls do nothing.
     */
    void init(Context context);

    boolean isInitialized();

    /**
     * The service leaf whose interface is api, or null.
     */
    TreeLeaf findServiceLeaf(Class<?> api);

    /**
     * The activity or fragment leaf registered under scheme (for example "home/MainActivity"), or
     * null.
     */
    TreeLeaf findPageLeaf(String scheme);
}
