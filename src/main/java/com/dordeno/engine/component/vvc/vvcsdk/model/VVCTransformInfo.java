package com.dordeno.engine.component.vvc.vvcsdk.model;

import com.dordeno.engine.component.vvc.vvcsdk.keep.Keep;

/**
 * The 3D transform of a source as the VVC SDK keeps it (scale, shift, angle and anchor per axis);
 * ModelConverter turns it into the engine's transform.
 */
@Keep
public class VVCTransformInfo {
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

    public VVCTransformInfo() {
    }

    public VVCTransformInfo(VVCTransformInfo o) {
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
