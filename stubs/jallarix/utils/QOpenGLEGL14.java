// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.utils;

public class QOpenGLEGL14 {
    private boolean inited;

    /** No GL context here: the stand-in records the call only. */
    public int initOpenGL(Object display, Object config, Object context) {
        inited = true;
        return 0;
    }

    /** Without a GL driver there is no version to report. */
    public int getOpenglVersion() {
        return 0;
    }

    public int uninitOpenGL() {
        inited = false;
        return 0;
    }
}
