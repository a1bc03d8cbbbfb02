/*
 * Contract for a URL-keyed video cache: callers query loading and file state, get a proxy URL for
 * a cache URL, attach listeners per URL, shut down one URL, and reach shared download and
 * error-record listeners.
 */
package com.lorlavia.mobile.common.service.cacheserver;

import com.dordeno.vivashow.router.IBaseKeepProguardService;
import com.lorlavia.mobile.common.service.cacheserver.listener.CacheForDownloadListener;
import com.lorlavia.mobile.common.service.cacheserver.listener.CacheListener;
import com.lorlavia.mobile.common.service.cacheserver.listener.RecordErrorCacheListener;

public interface IVideoCacheServer extends IBaseKeepProguardService {

    boolean isLoadingCache(String temUrl);

    void registerCacheListener(CacheListener mListener, String cacheUrl);

    /**
     * Takes no URL, unlike registerCacheListener.
     */
    void unregisterCacheListener(CacheListener listener);

    boolean isExistFile(String s);

    void shutDown(String url);

    String getProxyUrl(String cacheUrl);

    CacheForDownloadListener getCacheForDownloadListener();

    RecordErrorCacheListener getRecordErrorCacheListener();

}
