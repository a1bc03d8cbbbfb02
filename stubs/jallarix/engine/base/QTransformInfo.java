// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.base;

public class QTransformInfo {
    public float mScaleX = 1.0f;
    public float mScaleY = 1.0f;
    public float mScaleZ = 1.0f;
    public float mShiftX;
    public float mShiftY;
    public float mShiftZ;
    public float mAngleX;
    public float mAngleY;
    public float mAngleZ;
    public float mAnchorX;
    public float mAnchorY;
    public float mAnchorZ;

    public QTransformInfo() {
    }

    public QTransformInfo(QTransformInfo o) {
        mScaleX = o.mScaleX;
        mScaleY = o.mScaleY;
        mScaleZ = o.mScaleZ;
        mShiftX = o.mShiftX;
        mShiftY = o.mShiftY;
        mShiftZ = o.mShiftZ;
        mAngleX = o.mAngleX;
        mAngleY = o.mAngleY;
        mAngleZ = o.mAngleZ;
        mAnchorX = o.mAnchorX;
        mAnchorY = o.mAnchorY;
        mAnchorZ = o.mAnchorZ;
    }
}
