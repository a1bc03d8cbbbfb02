package listener;

import java.util.HashMap;

/**
 * Receives the upload component's analytics events: an event id and its parameters.
 */
public interface EventListener {
    void onEvent(String eventId, HashMap<String, String> params);
}
