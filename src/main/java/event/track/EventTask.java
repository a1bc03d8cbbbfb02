/*
 * Carries the fields of one tracking event so it can be run later as a Runnable. run builds an
 * EventRecord from category, action, label and extra, then hands it with host, channel and params
 * to the EventManager singleton.
 */
package event.track;

import java.util.Map;

import manager.EventManager;
import records.EventRecord;

public final class EventTask implements Runnable {
    public final String category;
    public final String action;
    public final String label;
    public final String extra;
    public final String host;
    public final String channel;
    public final Map params;

    public EventTask(String category, String action, String label, String extra, String host, String channel, Map params) {
        this.category = category;
        this.action = action;
        this.label = label;
        this.extra = extra;
        this.host = host;
        this.channel = channel;
        this.params = params;
    }

    @Override
    public void run() {
        EventRecord event = new EventRecord(category, action, label, extra);
        EventManager.getInstance().trackEvent(host, channel, event, params);
    }
}
