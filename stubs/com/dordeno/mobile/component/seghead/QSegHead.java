// Stand-in for the head segmentation AI SDK's native entry points (com.dordeno.mobile.component.seghead.QSegHead,
// native library and model, not served by Maven Central): only the members the code calls. Without the
// native library no handler is created (0) and every call answers 303, "not available", filling nothing.
package com.dordeno.mobile.component.seghead;

import com.dordeno.mobile.component.common.AIFrameInfo;
import com.dordeno.mobile.component.common.AIPoint;

import ai.segment.SegConfig;

public class QSegHead {

    public static long XYAICreateHandler(SegConfig config) {
        return 0;
    }

    public static int MultiGetImageMaskFromBuffer(long handle, AIFrameInfo frameInfo, AIPoint point, int envID, Object multiHeadInfo) {
        return 303;
    }

    public static int XYAIGetHeadMaskFromBuffer(long handle, AIFrameInfo frameInfo, AIPoint point, AIFrameInfo headMask) {
        return 303;
    }

    public static int XYAIGetImageMaskFromBuffer(long handle, AIFrameInfo frameInfo, AIPoint point, Object segHeadInfo) {
        return 303;
    }

    public static void XYAIReleaseHandler(long handle) {
    }
}
