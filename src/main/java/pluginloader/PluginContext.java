/*
 * Implements IPluginContext by mapping plugin codes to loaded plugin packages and sending service
 * lookups, activity and intent launches, assets, resources and class loading through
 * PluginManager. getService first searches the static PluginRegistry.plugins list by service name.
 * If nothing matches, it looks for the name among the aliases in AppContextHolder.pluginRecords,
 * registers the owning plugin and tries again. Most other methods use getPluginInfo, which maps a
 * plugin code to an APK path, reads its package info and asks PluginManager for the loaded plugin,
 * returning null at any missing step.
 */
package pluginloader;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.dynamicload.framework.dynamicload.internal.DLIntent;

import appcontext.AppContextHolder;
import dynamicload.PluginUtils;
import pluginapi.IPluginContext;
import pluginentry.PluginEntry;
import pluginmanager.PluginInfo;
import pluginmanager.PluginManager;
import pluginrecord.PluginRecord;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PluginContext implements IPluginContext {

    public static String TAG = "MicroApplicationContext";

    /**
     * Takes the first registry entry whose service name equals param. The implementation is built
     * with its public no-arg constructor, and the method returns null when neither an entry nor an
     * alias matches.
     */
    @Override
    public <T> T getService(String param) {
        String impl = null;
        String microApp = null;
        boolean brk = true;
        Iterator<PluginEntry> it = PluginRegistry.plugins.iterator();
        while (it.hasNext()) {
            PluginEntry entry = (PluginEntry) it.next();
            if (param.equals(entry.getServiceName())) {
                impl = entry.getImplClassName();
                microApp = entry.getMicroApp();
                brk = false;
                break;
            }
        }
        // brk stays true only when no registry entry matched the name.
        if (brk) {
            // find service alias
            Set<Map.Entry<String, PluginRecord>> tempSet = AppContextHolder.pluginRecords.entrySet();
            Iterator<Map.Entry<String, PluginRecord>> ite = tempSet.iterator();
            while (ite.hasNext()) {
                Map.Entry<String, PluginRecord> pe = ite.next();
                PluginRecord pl = pe.getValue();
                String[] aliases = pl.aliases;
                if (aliases != null) {
                    for (String item : aliases) {
                        if (param.equals(item)) {
                            // Registers the plugin that owns the alias, then repeats the whole
                            // lookup with the same name.
                            AppContextHolder.registerPlugin(pl.name, pl.source);
                            return getService(param);
                        }
                    }
                }
            }
        }
        if (microApp == null) {
            return null;
        }
        String pkg = AppContextHolder.getPluginPath(microApp);
        T iface = null;
        // Tries the plugin's own class loader first. Load or construction failures leave iface
        // null instead of propagating.
        PluginInfo mp = PluginManager.getInstance(AppContextHolder.appContext).loadApk(pkg);
        if (mp != null) {
            try {
                Class<?> clazz = mp.classLoader.loadClass(impl);
                iface = (T) clazz.getConstructor().newInstance();
            } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        // Falls back to the host class loader, for example when the plugin APK did not load or
        // lacks the class. Any error is printed and null is returned.
        if (iface == null) {
            try {
                final Class<T> cls = (Class<T>) PluginContext.class.getClassLoader().loadClass(impl);
                iface = (T) cls.getConstructor().newInstance();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return iface;
    }

    @Override
    public void startActivity(String name, DLIntent dlIntent, int requestCode) {
        startActivity(name, (Activity) AppContextHolder.getCurrentContext(), dlIntent, requestCode);

    }

    @Override
    public void startActivity(String name, Activity activity, DLIntent dlIntent, int requestCode) {
        PluginManager pm = PluginManager.getInstance(AppContextHolder.getCurrentContext());
        PluginInfo mp = getPluginInfo(name);
        if (mp == null) {
            return;
        }
        // Hands the resolved package name to dlIntent.u before launching. An unresolved plugin
        // code makes the call return without doing anything.
        dlIntent.u(mp.packageName);
        pm.startActivity(activity, dlIntent, requestCode);
    }

    @Override
    public Class<?> getHostClass(String className) {
        Class<?> cls = null;
        try {
            // Class.forName resolves through the loader that defined PluginContext and yields null
            // when the class is not found.
            cls = Class.forName(className);
        } catch (ClassNotFoundException e) {
        }
        return cls;
    }

    @Override
    public void startIntent(DLIntent intent) {
        // Same as the two-argument overload with request code -1.
        PluginManager.getInstance(AppContextHolder.getCurrentContext()).startIntent(AppContextHolder.appContext, intent, -1);
    }

    @Override
    public AssetManager getAssets(String b) {
        PluginInfo mp = getPluginInfo(b);
        return mp == null ? null : mp.assetManager;
    }

    @Override
    public void startPlugin(String pluginName, DLIntent dlIntent) {
        PluginManager pm = PluginManager.getInstance(AppContextHolder.getCurrentContext());
        PluginInfo mp = getPluginInfo(pluginName);
        if (mp == null) {
            return;
        }
        dlIntent.u(mp.packageName);
        pm.startPlugin(AppContextHolder.appContext, dlIntent);
    }

    @Override
    public Resources getResources(String b) {
        PluginInfo mp = getPluginInfo(b);
        return mp == null ? null : mp.resources;
    }

    @Override
    public Class<?> loadClass(String pluginName, String className) {
        PluginManager pm = PluginManager.getInstance(AppContextHolder.getCurrentContext());
        PluginInfo mp = getPluginInfo(pluginName);
        return mp == null ? null : pm.loadClass(mp.packageName, className);
    }

    @Override
    public void startIntent(DLIntent intent, int requestCode) {
        PluginManager.getInstance(AppContextHolder.getCurrentContext()).startIntent(AppContextHolder.appContext, intent, requestCode);
    }

    /**
     * Returns null when the plugin path is empty or PluginUtils yields no package info for it.
     */
    public final PluginInfo getPluginInfo(String pluginCode) {
        Context context = AppContextHolder.getCurrentContext();
        String pkg = AppContextHolder.getPluginPath(pluginCode);
        if (TextUtils.isEmpty(pkg)) {
            return null;
        }
        PackageInfo packageInfo = PluginUtils.getPackageInfo(context, pkg);
        if (packageInfo == null) {
            return null;
        }
        PluginManager pm = PluginManager.getInstance(context);
        return pm.getPlugin(packageInfo.packageName);
    }

}
