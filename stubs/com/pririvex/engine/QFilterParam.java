// Stand-in for QFilterParam of the pririvex camera engine (native, not on Maven Central): a plain value
// class with the members the camera code uses.
package com.pririvex.engine;

public class QFilterParam {
    /** The property of the effect to set, and its value. */
    public int id;
    public int value;
}
