/*
 * Records a description of each live thread by name, gated by dumpEnabled. dumpThreads snapshots
 * all threads and stores Thread.toString() for each name not yet in threadCache, so the first
 * description seen for a name is kept. startAutoDump repeats this on a background thread every
 * interval milliseconds until stopAutoDump clears autoDumpRunning.
 */
package app.config3;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class ThreadDog {
    public static final String TAG = "ThreadDog";
    public static final AtomicBoolean autoDumpRunning = new AtomicBoolean(false);
    public static AtomicBoolean dumpEnabled = new AtomicBoolean(false);

    public static AtomicBoolean getAutoDumpRunning() {
        return autoDumpRunning;
    }

    public static void reset() {
    }

    public static void dumpNow() {
        dumpThreads("ThreadDog");
    }

    public static final ConcurrentHashMap<String, String> threadCache = new ConcurrentHashMap<>(200);

    public static void dumpThreads(String tag) {
        if (dumpEnabled.get()) {

            Thread.activeCount();
            final Map<Thread, StackTraceElement[]> map = Thread.getAllStackTraces();
            for (Thread k : map.keySet()) {
                // A name already in the cache is skipped, so a later thread that reuses the name
                // is not recorded.
                if (threadCache.containsKey(k.getName())) {
                    continue;
                }
                threadCache.put(k.getName(), k.toString());
                k.getName();
            }
        }
    }

    public static void setDumpEnabled(boolean enabled) {
        dumpEnabled.set(enabled);
    }

    public static void startAutoDump(final long interval) {
        // Dumps must be enabled before this call; otherwise nothing starts and the running flag is
        // cleared.
        if (!dumpEnabled.get()) {
            autoDumpRunning.set(false);
            return;
        }
        autoDumpRunning.set(true);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                while (getAutoDumpRunning().get()) {
                    dumpThreads("AUTO");
                    try {
                        // The flag is checked only between sleeps, so stopAutoDump takes effect
                        // within one interval; an interrupt is printed and the loop goes on.
                        Thread.sleep(interval);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // shutdown lets the submitted loop run to its end but accepts no new tasks, so the worker
        // thread ends once the loop exits.
        executor.shutdown();
    }

    public static void stopAutoDump() {
        autoDumpRunning.set(false);
    }
}
