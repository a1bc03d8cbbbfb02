/*
 * Wraps a native head-segmentation handle that the constructor creates from a SegConfig. Each
 * query wraps the Bitmap in an AIFrameInfo and passes it to a native call together with a point
 * and an empty output object. It then converts that filled output into a Java result. Every query
 * shares the same handle, and release frees it, so no query should run after release.
 */
package app.segment2;

import android.graphics.Bitmap;

import ai.segment.SegConfig;

import com.dordeno.mobile.component.common.AIFrameInfo;
import com.dordeno.mobile.component.common.AIPoint;
import com.dordeno.mobile.component.seghead.QSegHead;
import com.dordeno.mobile.component.seghead._QMultiHeadInfo;
import com.dordeno.mobile.component.seghead._QSegHeadInfo;

public class SegmentEngine {

    /**
     * Set once in the constructor and passed to every native call, including release.
     */
    public long handle;

    public SegmentEngine(SegConfig config) {
        handle = QSegHead.XYAICreateHandler(config);
    }

    public MultiHeadInfo segmentMultiHeads(Bitmap bitmap, AIPoint point, int envID) {
        AIFrameInfo frameInfo = new AIFrameInfo(bitmap);
        _QMultiHeadInfo multiHeadInfo = new _QMultiHeadInfo();

        // A null point is replaced with a fresh AIPoint, so the native call never receives null.
        if (point == null) {
            point = new AIPoint();
        }

        // The native call fills multiHeadInfo in place; envID is handed through to it unchanged.
        QSegHead.MultiGetImageMaskFromBuffer(handle, frameInfo, point, envID, multiHeadInfo);
        return _QMultiHeadInfo.convert2MultiHeadInfo(multiHeadInfo);
    }

    public Bitmap getHeadMask(Bitmap bitmap, AIPoint point) {
        AIFrameInfo frameInfo = new AIFrameInfo(bitmap);
        AIFrameInfo headMask = new AIFrameInfo();

        if (point == null) {
            point = new AIPoint();
        }

        QSegHead.XYAIGetHeadMaskFromBuffer(handle, frameInfo, point, headMask);
        return AIFrameInfo.toBitmap(headMask);
    }

    public HeadInfo getImageMask(Bitmap bitmap, AIPoint point) {
        AIFrameInfo frameInfo = new AIFrameInfo(bitmap);
        _QSegHeadInfo segHeadInfo = new _QSegHeadInfo();

        if (point == null) {
            point = new AIPoint();
        }

        QSegHead.XYAIGetImageMaskFromBuffer(handle, frameInfo, point, segHeadInfo);
        return _QSegHeadInfo.convert2SegHeadInfo(segHeadInfo);
    }

    public void release() {
        QSegHead.XYAIReleaseHandler(handle);
    }
}
