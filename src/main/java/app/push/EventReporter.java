/*
 * Callback taking an event name and argument map; PushManager.init registers it.
 */
package app.push;

import java.util.HashMap;

public interface EventReporter {
    void onEventReport(String event, HashMap args);
}
