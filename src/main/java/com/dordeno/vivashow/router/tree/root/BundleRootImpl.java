/*
 * Builds the leaf tree once per process. init is synchronized and guarded by a flag. It gets
 * provider class names from the class path, or failing that from the app's dex, in sorted order.
 * It instantiates each provider and files its leaf three ways: services by interface, pages by
 * scheme (also registered in ActivityRouteTable), and every leaf under its branch. Then it loads
 * the branches in the order they were first seen. The two lookups take the same lock, so a caller
 * on another thread waits until init finishes.
 */
package com.dordeno.vivashow.router.tree.root;

import android.content.Context;

import com.dordeno.vivashow.router.AdvanceRouterMapXML;
import com.dordeno.vivashow.router.tree.root.api.BundleRoot;
import com.lorlavia.lib.annotation.LeafType;

import app.log.Logger;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import routing.ActivityRouteTable;
import tree.LeafProvider;
import tree.TreeLeaf;

/**
 * Finds the generated {@code Leaf_*} providers in {@value #PROVIDER_PACKAGE} (the class path on
 * the JVM, the app's dex on a device), indexes their leaves and creates each branch's router map
 * once, running its onCreate.
 */
public class BundleRootImpl implements BundleRoot {

    private static final String TAG = "BundleRootImpl";
    public static final String PROVIDER_PACKAGE = "com.lorlavia.component.apt";
    private static final String PROVIDER_PREFIX = "Leaf_";

    private final Map<Class<?>, TreeLeaf> serviceLeaves = new HashMap<>();
    private final Map<String, TreeLeaf> pageLeaves = new HashMap<>();
    /**
     * Insertion order is kept. Provider names arrive sorted, so a branch's position, and when its
     * onCreate runs, follows the first provider that names it.
     */
    private final Map<String, List<TreeLeaf>> branches = new LinkedHashMap<>();
    /**
     * volatile because isInitialized reads it without the lock.
     */
    private volatile boolean initialized;

    @Override
    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        // The flag is set before any loading, so a branch onCreate that reaches
        // ModuleServiceV2.root() sees it and does not call init again. A failure later in the run
        // still leaves the tree marked initialized.
        initialized = true;
        // This one loader both lists the provider resources and loads the providers and router
        // maps.
        ClassLoader loader = BundleRootImpl.class.getClassLoader();
        for (String className : findProviderClassNames(context, loader)) {
            TreeLeaf leaf;
            try {
                // forName with initialize true runs the provider's static initializers.
                // newInstance needs an accessible no-argument constructor, and getLeaf must not
                // return null, or addLeaf fails.
                leaf = ((LeafProvider) Class.forName(className, true, loader).newInstance()).getLeaf();
            } catch (Throwable e) {
                // A provider whose implementation is not in this build is skipped.
                Logger.e(TAG, "skip provider " + className, e);
                continue;
            }
            addLeaf(leaf);
        }
        for (String branch : branches.keySet()) {
            loadBranch(branch, loader);
        }
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    private void addLeaf(TreeLeaf leaf) {
        // Both maps are HashMaps, so a later leaf with the same interface or scheme replaces the
        // earlier one.
        if (leaf.getType() == LeafType.SERVICE) {
            serviceLeaves.put(leaf.getApi(), leaf);
        } else {
            pageLeaves.put(leaf.getScheme(), leaf);
            // Page leaves also go into ActivityRouteTable, which ModuleServiceV2.findFragment and
            // findActivity read.
            ActivityRouteTable.register(leaf.getScheme(), leaf.getImpl());
        }
        // Leaves without a branch are grouped under the empty name, which loadBranch skips.
        String branch = leaf.getBranch() == null ? "" : leaf.getBranch().getName();
        List<TreeLeaf> leaves = branches.get(branch);
        if (leaves == null) {
            leaves = new ArrayList<>();
            branches.put(branch, leaves);
        }
        leaves.add(leaf);
    }

    /**
     * A branch is named by its router map's class name; its onCreate runs as the branch loads.
     */
    private void loadBranch(String branch, ClassLoader loader) {
        if (branch.isEmpty()) {
            return;
        }
        try {
            Class<?> mapClass = Class.forName(branch, true, loader);
            // A class that is not an AdvanceRouterMapXML is still loaded and its static
            // initializers run, but it gets no onCreate.
            if (AdvanceRouterMapXML.class.isAssignableFrom(mapClass)) {
                ((AdvanceRouterMapXML) mapClass.newInstance()).onCreate();
            }
        } catch (Throwable e) {
            // A failing branch is logged and the loop in init moves on to the next one.
            Logger.e(TAG, "load branch " + branch, e);
        }
    }

    @Override
    public synchronized TreeLeaf findServiceLeaf(Class<?> api) {
        return serviceLeaves.get(api);
    }

    @Override
    public synchronized TreeLeaf findPageLeaf(String scheme) {
        return pageLeaves.get(scheme);
    }

    private static List<String> findProviderClassNames(Context context, ClassLoader loader) {
        // A TreeSet drops names found in more than one class-path root and returns them sorted.
        TreeSet<String> names = new TreeSet<>();
        String dir = PROVIDER_PACKAGE.replace('.', '/');
        try {
            Enumeration<URL> urls = loader.getResources(dir);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    // The URL path is percent-encoded (a space arrives as %20), so it is decoded
                    // before being used as a file path.
                    String[] files = new File(URLDecoder.decode(url.getPath(), "UTF-8")).list();
                    if (files != null) {
                        for (String file : files) {
                            addName(names, file);
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String entry = entries.nextElement().getName();
                        // With dir "com/lorlavia/component/apt", the entry
                        // ".../apt/Leaf_Home.class" passes, while ".../apt/sub/Leaf_X.class"
                        // fails: it has a '/' after the package prefix.
                        if (entry.startsWith(dir + "/") && entry.indexOf('/', dir.length() + 1) < 0) {
                            addName(names, entry.substring(dir.length() + 1));
                        }
                    }
                }
            }
            // This runs only when the class-path scan found nothing. When ModuleServiceV2.root()
            // calls init(null), the context is null, so this scan is skipped as well.
            if (names.isEmpty() && context != null) {
                // On a device the classes sit in the app's dex files, not as resources.
                dalvik.system.DexFile dex = new dalvik.system.DexFile(context.getPackageCodePath());
                try {
                    Enumeration<String> entries = dex.entries();
                    while (entries.hasMoreElements()) {
                        String entry = entries.nextElement();
                        // Dex entries are already dotted class names, so only the prefix is tested
                        // here.
                        if (entry.startsWith(PROVIDER_PACKAGE + "." + PROVIDER_PREFIX)) {
                            names.add(entry);
                        }
                    }
                } finally {
                    // Closes the dex file whether or not reading its entries failed.
                    dex.close();
                }
            }
        } catch (Throwable e) {
            // Any failure is logged, and the names gathered up to that point are still returned.
            Logger.e(TAG, "find providers", e);
        }
        return new ArrayList<>(names);
    }

    private static void addName(TreeSet<String> names, String file) {
        // Example: "Leaf_Home.class" becomes "com.lorlavia.component.apt.Leaf_Home", while
        // "Leaf_Home$1.class" and "Helper.class" are dropped.
        if (file.startsWith(PROVIDER_PREFIX) && file.endsWith(".class") && !file.contains("$")) {
            names.add(PROVIDER_PACKAGE + "." + file.substring(0, file.length() - ".class".length()));
        }
    }
}
