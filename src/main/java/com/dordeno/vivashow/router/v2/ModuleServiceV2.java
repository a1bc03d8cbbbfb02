package com.dordeno.vivashow.router.v2;

import android.content.Context;

import com.dordeno.vivashow.router.AdvanceRouterMapXML;
import com.dordeno.vivashow.router.tree.root.api.BundleRoot;

import routing.ActivityRouteTable;
import tree.TreeLeaf;

/**
 * Entry to the leaf tree: App calls init at start, which reads the providers and loads every
 * branch; the lookups load it on first use when init has not run yet.
 */
public class ModuleServiceV2 {

    private ModuleServiceV2() {
    }

    public static void init(Context context) {
        AdvanceRouterMapXML.initBundleTree(context);
    }

    private static BundleRoot root() {
        BundleRoot root = AdvanceRouterMapXML.getBundleRoot();
        if (!root.isInitialized()) {
            init(null);
        }
        return root;
    }

    /**
     * The implementation class of the service interface api, or null when none is registered.
     */
    public static Class<?> findServiceImpl(Class<?> api) {
        TreeLeaf leaf = root().findServiceLeaf(api);
        return leaf == null ? null : leaf.getImpl();
    }

    /**
     * The fragment registered under path (for example "tool/UCenterFragment"), or null.
     */
    public static Class<?> findFragment(String path) {
        root();
        return ActivityRouteTable.findFragment(path);
    }

    public static Class<?> findActivity(String path) {
        root();
        return ActivityRouteTable.findActivityClass(path);
    }
}
