/*
 * Wraps a tracking call in an EventTask and passes it to EventDispatcher.execute.
 */
package event.track;

import java.util.Map;

import executor.EventDispatcher;

public class EventTracker {
    public static final String TAG = "EventTrack";

    public static void track(String moduleId, String userId, String eventGroup, String eventType, String eventDesc, String eventValue, Map<String, String> contextMap) {
        // moduleId goes into the task's host and userId into its channel.
        EventDispatcher.execute(new EventTask(eventGroup, eventType, eventDesc, eventValue, moduleId, userId, contextMap));
    }

}
