package app.store;

/**
 * {@link CacheStore} on the download table of vvc_download.db.
 */
public class CacheStoreImpl implements CacheStore {
}
