/*
 * Singleton that counts device-ID callbacks (GAID and OAID). Once the count reaches two, it calls
 * every registered OnGetIdsFinishedListener.
 */
package app.dorrezo.sdk;

import com.dorrezo.space.common.DeviceIdsManager;
import com.dorrezo.space.common.util.log.DevLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class DeviceIdCollector implements AdIdHelper.AdIdCallback, OaidHelper.OaidCallback {

    public static final class InstanceHolder {
        public static final DeviceIdCollector INSTANCE = new DeviceIdCollector();
    }

    /**
     * Counts calls, not sources, so two calls of the same kind also reach 2.
     */
    public final AtomicInteger readyCount = new AtomicInteger(0);
    public final List<DeviceIdsManager.OnGetIdsFinishedListener> listeners = new CopyOnWriteArrayList<>();

    public void onGaidFetched() {
        DevLog.logD("d, GetGaid");
        readyCount.incrementAndGet();
        notifyIfReady();
    }

    @Override
    public void onResult() {
        DevLog.logD("d, onGetOaid");
        readyCount.incrementAndGet();
        notifyIfReady();
    }

    // Notify listeners once both IDs have been reported
    public void notifyIfReady() {
        // Each call made at a count of 2 or more notifies all listeners again. A listener added
        // after that point hears nothing until another callback arrives. Iterating the
        // copy-on-write list lets listeners remove themselves during the loop.
        if (readyCount.get() >= 2 && !listeners.isEmpty()) {
            for (DeviceIdsManager.OnGetIdsFinishedListener l : listeners) {
                l.onGetIdsFinished();
            }
        }
    }
}
