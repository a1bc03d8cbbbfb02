/*
 * Mutable pair of start and end longs, set by the constructor.
 */
package app.dorrezo.sdk;

public class TimeInterval {
    public long start;
    public long end;

    public TimeInterval(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
