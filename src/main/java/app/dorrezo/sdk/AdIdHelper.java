package app.dorrezo.sdk;

import android.content.Context;
import android.os.SystemClock;

import com.dorrezo.space.common.util.log.DevLog;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the Google advertising id once, off the main thread, and tells the callback when the
 * lookup is over (found or not). Keeps the id and how long the lookup took.
 */
public class AdIdHelper {

    public interface AdIdCallback {
        void onGaidFetched();
    }

    public static class InstanceHolder {
        public static final AdIdHelper INSTANCE = new AdIdHelper();
    }

    public volatile String gaid = "";
    /** Milliseconds the last lookup took; -1 until one has finished. */
    public volatile long duration = -1L;

    /** Blocking; call it on a worker thread. */
    public void fetch(Context context, AdIdCallback callback) {
        long start = SystemClock.elapsedRealtime();
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (info != null && !info.isLimitAdTrackingEnabled() && info.getId() != null) {
                gaid = info.getId();
            }
        } catch (Throwable t) {
            DevLog.logW("AdIdHelper get gaid error: " + t.getMessage());
        }
        duration = SystemClock.elapsedRealtime() - start;
        if (callback != null) {
            callback.onGaidFetched();
        }
    }
}
