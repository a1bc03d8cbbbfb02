package mediacache;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

import appcontext.AppContextHolder;

/**
 * Disk cache of the template videos that the players stream, shared by every player of the
 * process (a cache folder may be opened only once).
 */
public class MediaCache {

    /** Least recently used videos are dropped above this size. */
    public static final long MAX_BYTES = 200L * 1024 * 1024;

    public static class MediaCacheHolder {
        private static volatile MediaCacheHolder instance;

        private final Cache cache;

        private MediaCacheHolder() {
            File dir = new File(AppContextHolder.getContext().getCacheDir(), "media_cache");
            cache = new SimpleCache(dir, new LeastRecentlyUsedCacheEvictor(MAX_BYTES),
                    new StandaloneDatabaseProvider(AppContextHolder.getContext()));
        }

        public static MediaCacheHolder getInstance() {
            if (instance == null) {
                synchronized (MediaCacheHolder.class) {
                    if (instance == null) {
                        instance = new MediaCacheHolder();
                    }
                }
            }
            return instance;
        }

        public Cache getCache() {
            return cache;
        }
    }
}
