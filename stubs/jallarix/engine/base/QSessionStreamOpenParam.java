// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.base;

import jallarix.utils.QSize;

public class QSessionStreamOpenParam {
    public int mDecoderUsageType;
    public int mFps;
    public QSize mFrameSize = new QSize();
    public QSize mRenderTargetSize = new QSize();
    public int mResampleMode;
    public int mRotation;
    public QWatermark mWatermark;
}
