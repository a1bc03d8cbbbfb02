// Stand-in for QCamEffectUpdateItem of the pririvex camera engine (native SDK, not on Maven Central): a plain
// value class with the members the camera code uses.
package com.pririvex.engine;

/** One change to an applied effect; data is the change itself (a pen, a point...). */
public class QCamEffectUpdateItem {
    public int type;
    public int ZOrder;
    public Object data;
}
