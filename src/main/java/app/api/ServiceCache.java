/*
 * Lazily builds and caches service instances in four maps, one per BaseApi client, keyed by the
 * service interface class. Every getter is static synchronized, so all calls share the class lock.
 * A lookup fills a missing entry and then returns the stored instance, cast to the requested type.
 */
package app.api;

import java.util.HashMap;
import java.util.Map;

public class ServiceCache {

    public static Map<Class<?>, Object> defaultServices = new HashMap<>(); // Map 非线程安全， 如果有跨线程访问，需要自行处理锁
    public static Map<Class<?>, Object> secureServices = new HashMap<>(); // Map 非线程安全， 如果有跨线程访问，需要自行处理锁
    public static Map<Class<?>, Object> legacyServices = new HashMap<>(); // Map 非线程安全， 如果有跨线程访问，需要自行处理锁
    /**
     * Unlike the other three maps this one is private, so within this class only getService
     * reaches it, always under the class lock.
     */
    private static Map<Class<?>, Object> plainServices = new HashMap<>();

    public static synchronized <T> T getService(Class<T> serviceClass) {
        if (plainServices.get(serviceClass) == null) {
            plainServices.put(serviceClass, BaseApi.getClient().create(serviceClass));
        }
        return (T) plainServices.get(serviceClass);
    }


    public synchronized static <T> T getDefaultService(Class<T> serviceClass) {
        if (defaultServices.get(serviceClass) == null) {
            defaultServices.put(serviceClass, BaseApi.getDefaultClient().create(serviceClass));
        }
        return (T) defaultServices.get(serviceClass);
    }

    /**
     * Instances built with the secure client are cached in secureServices, apart from those of
     * getService.
     */
    public synchronized static <T> T getSecureService(Class<T> serviceClass) {
        if (secureServices.get(serviceClass) == null) {
            secureServices.put(serviceClass, BaseApi.getSecureClient().create(serviceClass));
        }
        return (T) secureServices.get(serviceClass);
    }

    /**
     * Same lazy pattern against the legacy client, in its own map, so a class cached elsewhere
     * gets a separate instance here.
     */
    @Deprecated
    public synchronized static <T> T getLegacyService(Class<T> serviceClass) {
        if (legacyServices.get(serviceClass) == null) {
            legacyServices.put(serviceClass, BaseApi.getLegacyClient().create(serviceClass));
        }
        return (T) legacyServices.get(serviceClass);
    }
}
