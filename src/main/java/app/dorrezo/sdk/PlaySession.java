package app.dorrezo.sdk;

/**
 * One stretch of time a placement page was on screen, in elapsedRealtime milliseconds. The end is
 * moved forward when the session is closed.
 */
public class PlaySession {
    public long startTime;
    public long endTime;

    public PlaySession(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
