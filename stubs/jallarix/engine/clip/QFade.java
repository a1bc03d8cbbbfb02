// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.clip;

public class QFade {
    private final int[] values = new int[3];

    public QFade() {
    }

    /** duration in ms, then the start and end level in percent. */
    public QFade(int duration, int startPercent, int endPercent) {
        values[0] = duration;
        values[1] = startPercent;
        values[2] = endPercent;
    }

    public int get(int where) {
        return where >= 0 && where < values.length ? values[where] : -1;
    }

    public void set(int where, int value) {
        if (where >= 0 && where < values.length) {
            values[where] = value;
        }
    }
}
