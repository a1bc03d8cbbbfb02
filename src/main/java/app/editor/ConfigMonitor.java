/*
 * Queues config issue messages keyed by id and later sends each one as an errorInfo key-value
 * event through UserBehaviorTracker, then empties the queue. A repeated id overwrites the earlier
 * message, so one id yields at most one event per flush.
 */
package app.editor;

import java.util.HashMap;
import java.util.Map;

import appcontext.AppContextHolder;

import userbehavior.UserBehaviorTracker;

public class ConfigMonitor {

    private static final Map<String, String> pendingIssues = new HashMap<>();

    public static void recordMaxCountIssue(String id, int maxCount, int mem) {
        String reportMsg = id + ",maxCount Config issue;vcm=" + maxCount + ",xyt=" + mem;
        pendingIssues.put(id, reportMsg);
    }

    public static void reportPendingIssues() {
        for (Map.Entry<String, String> entry : pendingIssues.entrySet()) {
            if (entry == null) {
                continue;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("errorInfo", entry.getValue());
            UserBehaviorTracker.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Dev_Event_Config_Monitor_218", params);
        }
        // Cleared after the loop, so messages recorded after this point wait for the next call.
        pendingIssues.clear();
    }
}
