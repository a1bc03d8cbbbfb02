package util.holder;

/**
 * Posted on the global bus when the app asks for a restart of its home screen, e.g. after a
 * referrer invite; restartNow says whether it should happen at once.
 */
public class RestartEvent {
    public final boolean restartNow;

    private RestartEvent(boolean restartNow) {
        this.restartNow = restartNow;
    }

    public static RestartEvent create(boolean restartNow) {
        return new RestartEvent(restartNow);
    }
}
