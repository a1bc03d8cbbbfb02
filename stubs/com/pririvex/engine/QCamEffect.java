// Stand-in for QCamEffect of the pririvex camera engine (native, not on Maven Central): a plain value
// class with the members the camera code uses.
package com.pririvex.engine;

public class QCamEffect {
    public int type;
    /** A file path, or a composed frame (QPIPFrameParam). */
    public Object src;
    public int startPos;
    public int ZOrder;
    public boolean isExported2Video;
    public boolean isCyclicMode;
    public boolean isNeedFD;
    public int cfgIdx;
}
