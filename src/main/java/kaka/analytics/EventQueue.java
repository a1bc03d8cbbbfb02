package kaka.analytics;

import java.util.concurrent.CopyOnWriteArrayList;

public class EventQueue {
    public static final String TAG = "b";
    public static final CopyOnWriteArrayList<PendingEvent> pending = new CopyOnWriteArrayList<PendingEvent>();



    public static void enqueueDelayed(PendingEvent event) {
        event.params.put("delay","true");
        pending.add(event);

    }

    /**
     * Iterates a snapshot of the queue, hands each event to the producer's handler, then removes
     * that event from the queue.
     */
    public static void flushTo(EventProducer ventHandler) {
        CopyOnWriteArrayList<PendingEvent> temp = pending;
        if (temp.size() == 0) return;
        for (PendingEvent event : temp) {
            ventHandler.sendEvent(event);
            pending.remove(event);
        }
    }
}
