package transform;

import android.graphics.Rect;

import com.dordeno.engine.component.vvc.vvcsdk.model.VVCTransformInfo;
import com.dordeno.engine.component.vvc.vvcsdk.model.VeRange;
import com.dordeno.engine.component.vvc.vvcsdk.model.VideoSpec;

import jallarix.engine.base.QRange;
import jallarix.engine.base.QTransformInfo;
import jallarix.utils.QRect;

/**
 * Converts between the VVC SDK's models and the engine's types. A null input gives null.
 */
public class ModelConverter {

    /** Engine range (start, length) to the SDK range. */
    public static VeRange toVeRange(QRange range) {
        if (range == null) {
            return null;
        }
        return new VeRange(range.get(QRange.START), range.get(QRange.LENGTH));
    }

    /** SDK range to the engine range (start, length). */
    public static QRange toQRange(VeRange range) {
        if (range == null) {
            return null;
        }
        return new QRange(range.getmPosition(), range.getmTimeLength());
    }

    public static VVCTransformInfo toVvcTransformInfo(QTransformInfo info) {
        if (info == null) {
            return null;
        }
        VVCTransformInfo out = new VVCTransformInfo();
        out.mScaleX = info.mScaleX;
        out.mScaleY = info.mScaleY;
        out.mScaleZ = info.mScaleZ;
        out.mShiftX = info.mShiftX;
        out.mShiftY = info.mShiftY;
        out.mShiftZ = info.mShiftZ;
        out.mAngleX = info.mAngleX;
        out.mAngleY = info.mAngleY;
        out.mAngleZ = info.mAngleZ;
        out.mAnchorX = info.mAnchorX;
        out.mAnchorY = info.mAnchorY;
        out.mAnchorZ = info.mAnchorZ;
        return out;
    }

    public static QTransformInfo toQTransformInfo(VVCTransformInfo info) {
        if (info == null) {
            return null;
        }
        QTransformInfo out = new QTransformInfo();
        out.mScaleX = info.mScaleX;
        out.mScaleY = info.mScaleY;
        out.mScaleZ = info.mScaleZ;
        out.mShiftX = info.mShiftX;
        out.mShiftY = info.mShiftY;
        out.mShiftZ = info.mShiftZ;
        out.mAngleX = info.mAngleX;
        out.mAngleY = info.mAngleY;
        out.mAngleZ = info.mAngleZ;
        out.mAnchorX = info.mAnchorX;
        out.mAnchorY = info.mAnchorY;
        out.mAnchorZ = info.mAnchorZ;
        return out;
    }

    /** Crop in ten-thousandths of the frame to the engine rect. */
    public static QRect toQRect(VideoSpec spec) {
        if (spec == null) {
            return null;
        }
        return new QRect(spec.left, spec.top, spec.right, spec.bottom);
    }

    /**
     * A rect in ten-thousandths of the frame as a 3D transform: the scale is the rect's share of
     * the frame and the shift its center's offset from the frame center, both as fractions of
     * the frame; the full frame (0, 0, 10000, 10000) is scale 1 and shift 0, the default
     * transform. The Z angle is rotation.
     */
    public static QTransformInfo toTransformInfo(QRect rect, float rotation) {
        if (rect == null) {
            return null;
        }
        QTransformInfo info = new QTransformInfo();
        applyRect(info, rect.left, rect.top, rect.right, rect.bottom);
        info.mAngleZ = rotation;
        return info;
    }

    /** As above, keeping oldInfo's angles, depth and anchors (a copy; oldInfo is not changed). */
    public static QTransformInfo toTransformInfo(Rect rect, QTransformInfo oldInfo) {
        if (rect == null) {
            return null;
        }
        QTransformInfo info = oldInfo == null ? new QTransformInfo() : new QTransformInfo(oldInfo);
        applyRect(info, rect.left, rect.top, rect.right, rect.bottom);
        return info;
    }

    /** The rect (in ten-thousandths of the frame) a transform's scale and shift cover, unrotated. */
    public static QRect getBoundingRect(QTransformInfo info) {
        if (info == null) {
            return null;
        }
        float centerX = 5000 + info.mShiftX * 10000;
        float centerY = 5000 + info.mShiftY * 10000;
        float halfW = info.mScaleX * 10000 / 2;
        float halfH = info.mScaleY * 10000 / 2;
        return new QRect(Math.round(centerX - halfW), Math.round(centerY - halfH),
                Math.round(centerX + halfW), Math.round(centerY + halfH));
    }

    private static void applyRect(QTransformInfo info, int left, int top, int right, int bottom) {
        info.mScaleX = (right - left) / 10000f;
        info.mScaleY = (bottom - top) / 10000f;
        info.mShiftX = ((left + right) / 2f - 5000) / 10000f;
        info.mShiftY = ((top + bottom) / 2f - 5000) / 10000f;
    }

    public static Rect toRect(QRect rect) {
        if (rect == null) {
            return null;
        }
        return new Rect(rect.left, rect.top, rect.right, rect.bottom);
    }
}
