/*
 * Mutable holder for a custom event: its label, string params that start empty, and creation time
 * in milliseconds.
 */
package kaka.analytics;

import java.util.HashMap;

public class PendingEvent {
    public String label;
    public HashMap<String, String> params;
    public long timestamp;

    public PendingEvent(){
        params = new HashMap<>();
        timestamp = System.currentTimeMillis();
    }

}
