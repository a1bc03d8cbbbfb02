/*
 * Keeps one process-wide, thread-safe map from string keys to file paths. addPath stores a path
 * and getPath reads it back, giving null for an unknown key.
 */
package com.dordeno.mobile.engine.composite.local.util;

import java.util.concurrent.ConcurrentHashMap;

public class PathCache {
    public static volatile PathCache instance;
    //文件路径全局缓存
    public ConcurrentHashMap<String, String> pathMap = new ConcurrentHashMap<>();

    public static PathCache getInstance() {
        if (instance == null) {
            synchronized (PathCache.class) {
                if (instance == null) {
                    instance = new PathCache();
                }
            }
        }
        return instance;
    }

    /**
     * ConcurrentHashMap rejects nulls, so a null key or path throws NullPointerException.
     */
    public void addPath(String key, String path) {
        pathMap.put(key, path);
    }

    public String getPath(String key) {
        if (pathMap.containsKey(key)) {
            return pathMap.get(key);
        }
        return null;
    }
}
