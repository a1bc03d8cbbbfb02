/*
 * Builds an EventRecord from group, type, description and value, passed through in that order.
 */
package event.track;

import records.EventRecord;

public class EventFactory {

    public static EventRecord create(String eventGroup, String eventType, String eventDesc, String eventValue) {
        return new EventRecord(eventGroup, eventType, eventDesc, eventValue);
    }
}
