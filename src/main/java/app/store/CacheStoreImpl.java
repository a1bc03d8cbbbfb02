package app.store;

import app.database.DownloadDao2;

/**
 * {@link CacheStore} on the download table of vvc_download.db.
 */
public class CacheStoreImpl implements CacheStore {
    final DownloadDao2 dao = new DownloadDao2();
}
