/*
 * Wraps a face detector created against the shared engine and the application context. It answers
 * whether an image file contains a face or returns the whole detection result; release destroys
 * the detector and nulls it, so no detection may follow.
 */
package com.dordeno.mobile.engine.composite.local.localpre;

import com.dordeno.engine.component.enginebasic.ESSdkManager;
import com.dordeno.mobile.engine.composite.CompositeManager;

import jallarix.engine.base.QFaceDTUtils;

public class FaceStep implements Step {
    public QFaceDTUtils faceDetector;

    public FaceStep() {
        faceDetector = new QFaceDTUtils();
        faceDetector.Create(ESSdkManager.getQEngine(), CompositeManager.SingletonHolder.instance.getContext(), "");
    }

    @Override
    public void release() {
        faceDetector.Destroy();
        faceDetector = null;
    }

    /**
     * A fresh result object is filled on each call, and a face count above zero means true.
     */
    public boolean hasFace(String img) {
        QFaceDTUtils.QFaceDTResult result = new QFaceDTUtils.QFaceDTResult();
        faceDetector.DetectFaceByImage(img, result);
        return result.faceCount > 0;
    }

    public QFaceDTUtils.QFaceDTResult detectFaces(String img) {
        QFaceDTUtils.QFaceDTResult result = new QFaceDTUtils.QFaceDTResult();
        faceDetector.DetectFaceByImage(img, result);
        return result;
    }
}
