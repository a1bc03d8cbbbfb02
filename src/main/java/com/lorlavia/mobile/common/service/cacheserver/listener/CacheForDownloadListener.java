/*
 * Declares register, get and remove of a CacheListener per URL for download video caches.
 */
package com.lorlavia.mobile.common.service.cacheserver.listener;

public interface CacheForDownloadListener {

    CacheListener removeVideoCacheForDownloadListener(String url);

    void registerVideoCacheForDownloadListener(String url, CacheListener listener);

    CacheListener getVideoCacheForDownloadListener(String url);
}
