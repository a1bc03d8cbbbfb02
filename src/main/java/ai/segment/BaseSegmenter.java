/*
 * Wraps one native segmentation handle and forwards mask, labeling and boundary requests to
 * QSegment. The constructor creates the handle from a SegConfig, and every handle-based call
 * passes it along until XYAIReleaseSegHandler clears it to 0. Bitmaps are wrapped in AIFrameInfo
 * on the way in, and results are written into fresh output frames that are converted back with
 * AIFrameInfo.toBitmap. Labeling and boundary helpers do not use the handle and can run on any
 * instance.
 */
package ai.segment;

import android.graphics.Bitmap;

import com.dordeno.mobile.component.common.AIBoundaryPoints;
import com.dordeno.mobile.component.common.AIFrameInfo;
import com.dordeno.mobile.component.segment.AISegCfg;
import com.dordeno.mobile.component.segment.QAISegBoundaryPoints;
import com.dordeno.mobile.component.segment.QSegLabelContainer;
import com.dordeno.mobile.component.segment.QSegment;
import com.dordeno.mobile.component.segment._BaseSegManager;

public abstract class BaseSegmenter {
    /**
     * Native handle shared by every call below; 0 after XYAIReleaseSegHandler, and later calls
     * still pass that 0.
     */
    private long handle;

    /**
     * Creates the handle at once, so each instance owns one native segmenter from construction
     * until it is released.
     */
    public BaseSegmenter(SegConfig segConfig, int segType) {
        handle = createSegHandle(segConfig, segType);
    }

    /**
     * Copies SegConfig into an AISegCfg and asks _BaseSegManager for a handle; segType is passed
     * through unchanged.
     */
    public final long createSegHandle(SegConfig segConfig, int segType) {
        AISegCfg aiSegCfg = new AISegCfg();
        aiSegCfg.mSegType = segType;
        aiSegCfg.funcPtr = segConfig.funcPointer;
        aiSegCfg.userPtr = segConfig.userPointer;
        // A mask channel count of 1 is used for an alpha-only mask and 4 otherwise; for example,
        // alphaMask=false gives 4.
        aiSegCfg.mMaskChannel = segConfig.alphaMask ? 1 : 4;
        aiSegCfg.mFuzzyRadius = segConfig.fuzzyRadius;
        return _BaseSegManager.createSegHandler(aiSegCfg);
    }

    /**
     * Labels connected regions of the mask; the native call writes the regions into the new
     * container, which is returned.
     */
    public QSegLabelContainer XYAIConnectComponentLabel(Bitmap mask, int[] pLabel, int width) {
        QSegLabelContainer container = new QSegLabelContainer();
        QSegment.XYAIConnectComponentLabel(new AIFrameInfo(mask), pLabel, width, container);
        return container;
    }

    public AIBoundaryPoints XYAIGetGroupBoundaryPoints(AIFrameInfo segMask, float minPctOfObject) {
        return QSegment.XYAIGetGroupBoundaryPoints(segMask, minPctOfObject);
    }

    public Bitmap XYAIGetImageMaskFromBuffer(Bitmap bitmap, int mOrient) {
        AIFrameInfo outFrameInfo = new AIFrameInfo();
        QSegment.XYAIGetImageMaskFromBuffer(handle, new AIFrameInfo(bitmap), mOrient, outFrameInfo);
        return AIFrameInfo.toBitmap(outFrameInfo);
    }

    /**
     * Takes a label array and a container of the kind XYAIConnectComponentLabel returns, and
     * collects the boundaries into a new result object.
     */
    public QAISegBoundaryPoints XYAIGetMaskBoundaryPoints(int[] pLabel, int orgMaskWidth, int orgMaskHeight, QSegLabelContainer pLabelContainer) {
        QAISegBoundaryPoints qAISegBoundaryPoints = new QAISegBoundaryPoints();
        QSegment.XYAIGetMaskBoundaryPoints(pLabel, orgMaskWidth, orgMaskHeight, pLabelContainer, qAISegBoundaryPoints);
        return qAISegBoundaryPoints;
    }

    public AIBoundaryPoints XYAIGetMaxMaskBoundaryPoints(Bitmap segMask) {
        return QSegment.XYAIGetMaxMaskBoundaryPoints(new AIFrameInfo(segMask));
    }

    public Bitmap XYAIGetVideoFrameMaskFromBuffer(Bitmap bitmap, int mOrient, int color, boolean useSeg) {
        AIFrameInfo outFrameInfo = new AIFrameInfo();
        QSegment.XYAIGetVideoFrameMaskFromBuffer(handle, new AIFrameInfo(bitmap), mOrient, color, useSeg, outFrameInfo);
        return AIFrameInfo.toBitmap(outFrameInfo);
    }

    /**
     * After the native release, the handle is zeroed, so calling this twice passes 0 to the native
     * release the second time.
     */
    public void XYAIReleaseSegHandler() {
        QSegment.XYAIReleaseHandler(handle);
        handle = 0L;
    }

    public int XYAISaveMask(Bitmap segMask, String path, int bSwapRGB, int isLastFrame) {
        return QSegment.XYAISaveMask(new AIFrameInfo(segMask), path, bSwapRGB, isLastFrame);
    }

    /**
     * Changes the channel count and threshold on the live handle after creation, overriding the
     * channel value chosen in createSegHandle.
     */
    public void XYAISegSet(int maskChannel, int maskThreshold) {
        QSegment.XYAISegSet(handle, maskChannel, maskThreshold);
    }

    /**
     * Same as the two-argument image overload, but yields a bitmap only when the mask check for
     * the given ratio passes.
     */
    public Bitmap XYAIGetImageMaskFromBuffer(Bitmap bitmap, int orient, float ratio) {
        AIFrameInfo outFrameInfo = new AIFrameInfo();
        QSegment.XYAIGetImageMaskFromBuffer(handle, new AIFrameInfo(bitmap), orient, outFrameInfo);
        // When this check fails, bMask stays null and null is handed to AIFrameInfo.toBitmap.
        boolean containObject = QSegment.checkMaskContainObject(7, outFrameInfo, ratio);
        AIFrameInfo bMask = null;
        if (containObject) {
            bMask = outFrameInfo;
        }
        return AIFrameInfo.toBitmap(bMask);
    }

    /**
     * Video-frame version of the ratio-checked lookup; the null-on-no-object handling matches the
     * image overload.
     */
    public Bitmap XYAIGetVideoFrameMaskFromBuffer(Bitmap bitmap, int orient, int color, boolean useSeg, float ratio) {
        AIFrameInfo outFrameInfo = new AIFrameInfo();
        QSegment.XYAIGetVideoFrameMaskFromBuffer(handle, new AIFrameInfo(bitmap), orient, color, useSeg, outFrameInfo);
        boolean containObject = QSegment.checkMaskContainObject(7, outFrameInfo, ratio);
        AIFrameInfo bMask = null;
        if (containObject) {
            bMask = outFrameInfo;
        }
        return AIFrameInfo.toBitmap(bMask);
    }

    /**
     * Takes an already wrapped input frame, skipping the Bitmap to AIFrameInfo conversion that the
     * other video overloads perform.
     */
    public Bitmap XYAIGetVideoFrameMaskFromBuffer(AIFrameInfo inFrameInfo, int orient, int color, boolean useSeg) {
        AIFrameInfo outFrameInfo = new AIFrameInfo();
        QSegment.XYAIGetVideoFrameMaskFromBuffer(handle, inFrameInfo, orient, color, useSeg, outFrameInfo);
        return AIFrameInfo.toBitmap(outFrameInfo);
    }
}
