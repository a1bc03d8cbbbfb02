// Stand-in for QCamTrajectory of the pririvex camera engine (native, not on Maven Central): a plain value
// class with the members the camera code uses.
package com.pririvex.engine;

import jallarix.utils.QRect;

public class QCamTrajectory {
    public int mIndex;
    public QCamTrajectoryData mData;

    /** The regions (and rotations) a trail passes through. */
    public static class QCamTrajectoryData {
        public boolean mIsUseTimePos;
        public int mUpdateMode;
        public QRect[] mRectRegionList;
        public float[] mRotationList;
    }
}
