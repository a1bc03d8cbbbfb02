// Stand-in for the segmentation AI SDK's native entry points (com.dordeno.mobile.component.segment.QSegment,
// native library and model, not served by Maven Central): only the members the code calls. Without the native library every call answers 303, "not available", fills
// nothing and finds no object or boundary.
package com.dordeno.mobile.component.segment;

import com.dordeno.mobile.component.common.AIBoundaryPoints;
import com.dordeno.mobile.component.common.AIFrameInfo;

public class QSegment {

    public static int XYAIConnectComponentLabel(AIFrameInfo mask, int[] pLabel, int width, QSegLabelContainer container) {
        return 303;
    }

    public static AIBoundaryPoints XYAIGetGroupBoundaryPoints(AIFrameInfo segMask, float minPctOfObject) {
        return null;
    }

    public static int XYAIGetImageMaskFromBuffer(long handle, AIFrameInfo in, int orient, AIFrameInfo out) {
        return 303;
    }

    public static int XYAIGetMaskBoundaryPoints(int[] pLabel, int width, int height, QSegLabelContainer container,
                                                QAISegBoundaryPoints points) {
        return 303;
    }

    public static AIBoundaryPoints XYAIGetMaxMaskBoundaryPoints(AIFrameInfo segMask) {
        return null;
    }

    public static int XYAIGetVideoFrameMaskFromBuffer(long handle, AIFrameInfo in, int orient, int color, boolean useSeg,
                                                      AIFrameInfo out) {
        return 303;
    }

    public static void XYAIReleaseHandler(long handle) {
    }

    public static int XYAISaveMask(AIFrameInfo segMask, String path, int bSwapRGB, int isLastFrame) {
        return 303;
    }

    public static void XYAISegSet(long handle, int maskChannel, int maskThreshold) {
    }

    public static boolean checkMaskContainObject(int type, AIFrameInfo mask, float ratio) {
        return false;
    }
}
