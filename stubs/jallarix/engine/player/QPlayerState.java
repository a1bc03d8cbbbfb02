// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.player;

import jallarix.engine.base.QVideoInfo;

/** Slots: 0 status, 1 current time ms, 2 duration ms, 3 error code. */
public class QPlayerState {
    private final int[] values = new int[4];
    private QVideoInfo videoInfo;

    public QPlayerState() {
    }

    QPlayerState(int status, int time, int duration, int error, QVideoInfo videoInfo) {
        values[0] = status;
        values[1] = time;
        values[2] = duration;
        values[3] = error;
        this.videoInfo = videoInfo;
    }

    public int get(int index) {
        return index >= 0 && index < values.length ? values[index] : 0;
    }

    public QVideoInfo getVideoInfo() {
        return videoInfo;
    }
}
