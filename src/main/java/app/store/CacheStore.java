package app.store;

/**
 * Download cache entries kept in vvc_download.db.
 */
public interface CacheStore {
}
