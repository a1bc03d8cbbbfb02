package com.dorrezo.space.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dorrezo.space.common.util.log.DevLog;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Optional SDK modules ("module_mow", "module_protection", ...). A host that ships one names its
 * class in an application meta-data entry under the module's name; install creates each one found.
 * Calls into a module that is not installed do nothing and return null.
 */
public final class ModuleManager {
    private static final ModuleManager INSTANCE = new ModuleManager();

    private final Map<String, Object> modules = new ConcurrentHashMap<>();
    private volatile boolean installed = false;

    private ModuleManager() {
    }

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    public synchronized void install(Context context) {
        if (installed) {
            return;
        }
        installed = true;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return;
            }
            for (String key : metaData.keySet()) {
                if (!key.startsWith("module_")) {
                    continue;
                }
                String className = metaData.getString(key);
                try {
                    modules.put(key, Class.forName(className).getDeclaredConstructor().newInstance());
                } catch (Throwable t) {
                    DevLog.logW("ModuleManager install " + key + " failed: " + t.getMessage());
                }
            }
        } catch (Throwable t) {
            DevLog.logW("ModuleManager install failed: " + t.getMessage());
        }
    }

    /** Calls the module's one-argument method funName; null when the module or method is absent. */
    public Object invokeModuleFun(String moduleName, String funName, Object arg) throws Exception {
        Object module = modules.get(moduleName);
        if (module == null) {
            return null;
        }
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(funName) && method.getParameterTypes().length == 1) {
                return method.invoke(module, arg);
            }
        }
        return null;
    }
}
