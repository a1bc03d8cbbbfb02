// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.base;

/** Media facts by slot: 2 codec, 3 width, 4 height, 5 video duration ms, 6 audio duration ms, 9 frame rate, 10 bitrate, 11 duration ms. */
public class QVideoInfo {
    private final int[] values = new int[16];

    public int get(int index) {
        return index >= 0 && index < values.length ? values[index] : 0;
    }

    public void set(int index, int value) {
        if (index >= 0 && index < values.length) {
            values[index] = value;
        }
    }
}
