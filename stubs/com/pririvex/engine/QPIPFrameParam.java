// Stand-in for QPIPFrameParam of the pririvex camera engine (native SDK, not on Maven Central): a plain
// value class with the members the camera code uses.
package com.pririvex.engine;

/** The picture-in-picture frame of the display. */
public class QPIPFrameParam {

    public QPIPFrameParam duplicate() {
        return new QPIPFrameParam();
    }

    public void uninit() {
    }
}
