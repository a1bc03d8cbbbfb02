package com.dordeno.mobile.component.oss;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps when each upload task was requested, so its result event can carry the time it took.
 */
public class NativeAdItem {
    private static final Map<String, Long> requestTimes = new HashMap<>();

    public static synchronized void recordRequest(String taskId, UploadConfig config) {
        requestTimes.put(taskId, System.currentTimeMillis());
    }

    /** Milliseconds since the task was requested, or -1 when it was never recorded. */
    public static synchronized long takeElapsed(String taskId) {
        Long start = requestTimes.remove(taskId);
        return start == null ? -1L : System.currentTimeMillis() - start;
    }
}
