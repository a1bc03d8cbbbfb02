/*
 * Records URLs as errors, checks whether a URL was recorded, and releases.
 */
package com.lorlavia.mobile.common.service.cacheserver.listener;

public interface RecordErrorCacheListener {
    void onRelease();
    void recordErrorUrl(String url);
    boolean isError(String url);
}
