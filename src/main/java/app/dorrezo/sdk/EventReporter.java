package app.dorrezo.sdk;

import android.text.TextUtils;

import com.dorrezo.space.DorrezoError;
import com.dorrezo.space.common.util.log.DevLog;
import com.dorrezo.space.web.utils.WebUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands the SDK's events (init, opens, closes, failures, play time) to the placement pages. An
 * event goes out only when its name is one the init config lists ({@link #configEvents}) or one a
 * page asked for through saveSettings ({@link #registeredEvents}). A placement's event goes to its
 * own page; an event without a placement id goes to every page.
 */
public final class EventReporter {
    public static final Set<String> registeredEvents = ConcurrentHashMap.newKeySet();
    public static final Set<String> configEvents = ConcurrentHashMap.newKeySet();

    private EventReporter() {
    }

    public static void report(String pid, String name) {
        try {
            JSONObject event = new JSONObject();
            event.put("eid", name);
            reportEvent(pid, event);
        } catch (Exception e) {
            DevLog.logW("EventReporter report error: " + e.getMessage());
        }
    }

    public static void reportError(String pid, String name, DorrezoError error) {
        try {
            JSONObject event = new JSONObject();
            event.put("eid", name);
            if (error != null) {
                JSONObject data = new JSONObject();
                data.put("code", error.getCode());
                data.put("msg", error.getMsg());
                event.put("data", data);
            }
            reportEvent(pid, event);
        } catch (Exception e) {
            DevLog.logW("EventReporter reportError error: " + e.getMessage());
        }
    }

    public static void reportEvent(String pid, JSONObject event) {
        String name = event.optString("eid");
        if (!configEvents.contains(name) && !registeredEvents.contains(name)) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(pid)) {
                event.put("pid", pid);
            }
        } catch (Exception ignored) {
        }
        String js = "window.nativeEvent&&window.nativeEvent(" + JSONObject.quote(event.toString()) + ")";
        WebViewManager manager = WebViewManager.InstanceHolder.INSTANCE;
        if (!TextUtils.isEmpty(pid)) {
            PlacementWebController controller = manager.getWebView(pid);
            if (controller != null) {
                WebUtils.evaluateJavascript(controller, js);
            }
            return;
        }
        for (PlacementWebController controller : manager.webViews.values()) {
            WebUtils.evaluateJavascript(controller, js);
        }
    }

    /** A page's settings: the event names it lists under "events" are sent from now on. */
    public static void updateSettings(String pid, JSONObject param) {
        JSONArray events = param.optJSONArray("events");
        if (events == null) {
            return;
        }
        for (int i = 0; i < events.length(); i++) {
            String name = events.optString(i);
            if (!TextUtils.isEmpty(name)) {
                registeredEvents.add(name);
            }
        }
    }
}
