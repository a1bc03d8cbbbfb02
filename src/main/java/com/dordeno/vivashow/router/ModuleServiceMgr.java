package com.dordeno.vivashow.router;

import com.dordeno.vivashow.router.v2.ModuleServiceV2;

import app.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Service registry: getService(api) finds the implementation named by the api's leaf provider
 * and creates it once; every later call returns the same instance until removeService.
 */
public class ModuleServiceMgr {

    private static final String TAG = "ModuleServiceMgr";

    private static final ModuleServiceMgr INSTANCE = new ModuleServiceMgr();

    private final Map<Class<?>, Object> services = new HashMap<>();

    private ModuleServiceMgr() {
    }

    public static ModuleServiceMgr getInstance() {
        return INSTANCE;
    }

    /**
     * Null when no implementation is registered for api or it cannot be created.
     */
    public static <T> T getService(Class<T> api) {
        return INSTANCE.get(api);
    }

    private <T> T get(Class<T> api) {
        // The lookup takes the tree's lock, which BundleRootImpl.init holds while the branches'
        // onCreate call getService: it runs before this lock is taken, so the tree's comes first.
        return get(api, ModuleServiceV2.findServiceImpl(api));
    }

    private synchronized <T> T get(Class<T> api, Class<?> impl) {
        Object service = services.get(api);
        if (service == null) {
            if (impl == null) {
                return null;
            }
            // One instance per implementation, also when it serves more than one interface.
            for (Object created : services.values()) {
                if (created.getClass() == impl) {
                    service = created;
                }
            }
            if (service == null) {
                try {
                    service = impl.getDeclaredConstructor().newInstance();
                } catch (Throwable e) {
                    Logger.e(TAG, "create " + impl.getName(), e);
                    return null;
                }
            }
            services.put(api, service);
        }
        return api.cast(service);
    }

    /**
     * Drops the instance, so the next getService creates a new one.
     */
    public synchronized void removeService(Class<?> api) {
        services.remove(api);
    }
}
