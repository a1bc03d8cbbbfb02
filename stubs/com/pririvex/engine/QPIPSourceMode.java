// Stand-in for QPIPSourceMode of the pririvex camera engine (native SDK, not on Maven Central): a plain
// value class with the members the camera code uses.
package com.pririvex.engine;

/** The source mode of the picture-in-picture; copied when a task is queued. */
public class QPIPSourceMode {

    public QPIPSourceMode() {
    }

    public QPIPSourceMode(QPIPSourceMode other) {
    }
}
