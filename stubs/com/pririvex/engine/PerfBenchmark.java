// Stand-in for PerfBenchmark of the pririvex camera engine (native SDK, not on Maven Central):
// named timers in Java. startBenchmark/endBenchmark time a span and keep the count and the total;
// getPerf gives the rate of a benchmark in calls per second of measured time; logPerf logs a mark.
package com.pririvex.engine;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PerfBenchmark {

    private static final String TAG = "PerfBenchmark";
    private static final Map<String, long[]> benchmarks = new HashMap<>(); // start, count, total ms

    public static synchronized void startBenchmark(String name) {
        long[] b = benchmarks.get(name);
        if (b == null) {
            b = new long[3];
            benchmarks.put(name, b);
        }
        b[0] = SystemClock.elapsedRealtime();
    }

    public static synchronized void endBenchmark(String name) {
        long[] b = benchmarks.get(name);
        if (b != null && b[0] > 0) {
            b[1]++;
            b[2] += SystemClock.elapsedRealtime() - b[0];
            b[0] = 0;
        }
    }

    /** Calls per second over the measured time, 0 when nothing was measured. */
    public static synchronized float getPerf(String name) {
        long[] b = benchmarks.get(name);
        if (b == null || b[1] == 0) {
            return 0;
        }
        return b[2] == 0 ? b[1] : b[1] * 1000f / b[2];
    }

    public static synchronized void release(String name) {
        benchmarks.remove(name);
    }

    public static void logPerf(String mark) {
        Log.d(TAG, mark + " at " + SystemClock.elapsedRealtime());
    }
}
