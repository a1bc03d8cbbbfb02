/*
 * Holds a lazily created singleton whose constructor enables the engine in the static EngineHolder
 * shared by every instance, and resolves the application context.
 */
package app.media3;

import android.content.Context;

import appcontext.AppContextHolder;

/**
 * 媒体引擎相关环境变量
 * <pre>
 *     1.获取上下文
 *     2.创建对象
 * </pre>
 */
public class MediaEnv {
    public static MediaEnv instance = null;
    public static EngineHolder config = new EngineHolder();

    public MediaEnv() {
        config.enableEngine();
    }

    /**
     * Swallows creation failures and then returns null; this null check runs outside the lock, and
     * createInstance repeats it under synchronization.
     */
    public static MediaEnv getInstance() {
        if (instance == null) {
            try {
                instance = createInstance();
            } catch (Exception e) {
                //ig
                e.printStackTrace();
            }
        }

        return instance;
    }
    public static final String noMediaFileName = ".nomedia";

    public synchronized static MediaEnv createInstance() throws Exception {
        if (instance == null) {
            instance = new MediaEnv();
        }
        return instance;
    }
    /**
     * Returns null instead of propagating anything AppContextHolder throws.
     */
    public Context getContext() {
        Context context = null;
        try {
            context = AppContextHolder.getContext();
        } catch (Throwable e) {
            return null;
        }

        return context;
    }

    public EngineHolder getConfig() {
        return config;
    }
}
