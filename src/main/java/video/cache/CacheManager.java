package video.cache;

import okhttp3.c0_2;
import okhttp3.j_2;

public class CacheManager {
    public static volatile CacheManager instance;
    public BuilderFactory builderFactory;
    public boolean initialized = false;
    public j_2 client;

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

    public c0_2.a_2 newRequestBuilder() {
        if (builderFactory != null) {
            c0_2.a_2 builder = builderFactory.newBuilder();
            builder.m(client);
            return builder;
        }
        return null;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void init(BuilderFactory builderFactory) {
        this.builderFactory = builderFactory;
        client = new j_2();
        initialized = true;
    }

    public interface BuilderFactory {
        c0_2.a_2 newBuilder();
    }

}
