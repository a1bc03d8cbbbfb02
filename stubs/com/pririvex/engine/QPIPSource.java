// Stand-in for QPIPSource of the pririvex camera engine (native, not on Maven Central): a plain value
// class with the members the camera code uses.
package com.pririvex.engine;

public class QPIPSource {
    /** The slot this source fills. */
    public int idx;
    private int type;
    private int rotation;
    private Object src;

    public void setType(int type) {
        this.type = type;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setSrc(Object src) {
        this.src = src;
    }
}
