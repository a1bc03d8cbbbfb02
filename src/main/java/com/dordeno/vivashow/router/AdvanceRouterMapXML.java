/*
 * Holds one process-wide BundleRoot tree and the application context used to build it, for
 * subclasses that implement onCreate. getBundleRoot builds the tree from the app context when no
 * root is held. getBuildConfigValue reads a named BuildConfig field by reflection.
 */
package com.dordeno.vivashow.router;

import android.content.Context;

import com.dordeno.vivashow.router.tree.root.BundleRootImpl;
import com.dordeno.vivashow.router.tree.root.api.BundleRoot;

import appcontext.AppContextHolder;

import app.log.Logger;

import java.lang.reflect.Field;

public abstract class AdvanceRouterMapXML {

    protected static final String TAG = "AdvanceRouterMapXMLV2";

    protected static Context applicationContext;

    /**
     * Created at class load, so initBundleTree can call init on it without a null check.
     */
    private static BundleRoot bundleRoot = new BundleRootImpl();

    public static BundleRoot getBundleRoot() {
        if (bundleRoot == null) {
            initBundleTree(AppContextHolder.getContext());
        }
        return bundleRoot;
    }

    public abstract void onCreate();

    /**
     * Stores the context and builds the tree from the leaf providers (once). Without a context
     * the app's own is used, so a lookup before App's init still scans the dex on a device.
     */
    public static synchronized void initBundleTree(Context context) {
        if (context != null) {
            applicationContext = context;
        }
        bundleRoot.init(applicationContext != null ? applicationContext : AppContextHolder.getContext());
    }

    /**
     * Loads <package>.BuildConfig using the context's package name and reads a public static
     * field; for example, fieldName DEBUG returns the boxed flag. Each of the three reflection
     * failures is logged and yields null.
     */
    public Object getBuildConfigValue(Context context, String fieldName) {
        try {
            Class<?> buildConfigClass = Class.forName(context.getPackageName() + ".BuildConfig");
            Field buildConfigObj = buildConfigClass.getField(fieldName);
            return buildConfigObj.get(null);
        } catch (ClassNotFoundException e) {
            Logger.error(TAG, "getBuildConfigValue ClassNotFoundException", e);
        } catch (NoSuchFieldException e) {
            Logger.error(TAG, "getBuildConfigValue NoSuchFieldException", e);
        } catch (IllegalAccessException e) {
            Logger.error(TAG, "getBuildConfigValue IllegalAccessException", e);
        }
        return null;
    }
}
