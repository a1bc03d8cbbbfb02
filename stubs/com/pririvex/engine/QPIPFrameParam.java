// Stand-in for QPIPFrameParam of the pririvex camera engine (native SDK, not on Maven Central): a plain
// value class with the members the camera code uses.
package com.pririvex.engine;

/** The picture-in-picture frame of the display. */
public class QPIPFrameParam {

    private final java.util.Map<Integer, QPIPSource> sources = new java.util.HashMap<>();

    public int init(jallarix.engine.QEngine engine, long time, int width, int height, int flags) {
        return engine == null ? 2 : 0;
    }

    public int setElementSource(int idx, QPIPSource source) {
        sources.put(idx, source);
        return 0;
    }

    public QPIPFrameParam duplicate() {
        return new QPIPFrameParam();
    }

    public void uninit() {
    }
}
