/*
 * Lazily created singleton holding a caller-supplied OkHttpClient.Builder factory and one
 * ConnectionPool. init must run before newRequestBuilder, which otherwise returns null. Every
 * builder it returns shares that pool.
 */
package video.cache;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public class CacheManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    public static volatile CacheManager instance;
    public BuilderFactory builderFactory;
    public boolean initialized = false;
    public ConnectionPool client;

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    public OkHttpClient.Builder newRequestBuilder() {
        if (builderFactory != null) {
            OkHttpClient.Builder builder = builderFactory.newBuilder();
            builder.connectionPool(client);
            return builder;
        }
        return null;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Calling init again replaces the factory and creates a new pool, so later builders stop
     * sharing connections with earlier ones. It is not synchronized.
     */
    public void init(BuilderFactory builderFactory) {
        this.builderFactory = builderFactory;
        client = new ConnectionPool();
        initialized = true;
    }

    public interface BuilderFactory {
        OkHttpClient.Builder newBuilder();
    }

}
