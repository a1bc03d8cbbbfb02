package app.dorrezo.sdk;

import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * How long each placement page is played: the open session per placement id (started when its
 * page resumes) and the closed sessions not yet reported.
 */
public final class PlayTimeTracker {
    public static final ConcurrentHashMap<String, PlaySession> activeSessions = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, CopyOnWriteArrayList<PlaySession>> sessionHistory =
            new ConcurrentHashMap<>();

    private PlayTimeTracker() {
    }

    /** Ends the placement's open session now and moves it to the history; nothing open, nothing done. */
    public static void closeSession(String pid) {
        PlaySession session = activeSessions.remove(pid);
        if (session == null) {
            return;
        }
        session.endTime = SystemClock.elapsedRealtime();
        CopyOnWriteArrayList<PlaySession> history = sessionHistory.get(pid);
        if (history == null) {
            history = new CopyOnWriteArrayList<>();
            CopyOnWriteArrayList<PlaySession> previous = sessionHistory.putIfAbsent(pid, history);
            if (previous != null) {
                history = previous;
            }
        }
        history.add(session);
    }
}
