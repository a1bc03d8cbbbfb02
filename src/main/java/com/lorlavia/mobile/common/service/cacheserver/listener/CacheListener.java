/*
 * Callback taking a cache file, its URL and an int percentage available.
 */
package com.lorlavia.mobile.common.service.cacheserver.listener;

import java.io.File;

public interface CacheListener {


    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);//缓存可用
}
