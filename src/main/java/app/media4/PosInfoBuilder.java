package app.media4;

import com.dordeno.engine.component.vvc.vvcsdk.model.editor.VVCPosInfo;
import com.dordeno.engine.component.vvc.vvcsdk.model.editor.Ve3DDataF;
import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

import jallarix.engine.base.QTransformInfo;

/**
 * Builds a source's position info from the engine's 3D transform, in pixels of the editor size
 * as the key-frame tracks are (see KeyFrameConverter).
 */
public class PosInfoBuilder {

    /**
     * The transform's shift is the center's offset from the frame center, as a fraction of the
     * frame (0 is centered), so the center is (0.5 + shift) times the editor size; the size is
     * the scale, the degree the angles, the anchor offset the anchor times the editor size.
     * Null for a null transform or editor size.
     */
    public static VVCPosInfo toPosInfo(QTransformInfo info, VeMSize editSize) {
        if (info == null || editSize == null) {
            return null;
        }
        VVCPosInfo posInfo = new VVCPosInfo();
        posInfo.center = new Ve3DDataF((0.5f + info.mShiftX) * editSize.width,
                (0.5f + info.mShiftY) * editSize.height, info.mShiftZ * editSize.width);
        posInfo.size = new Ve3DDataF(info.mScaleX, info.mScaleY, info.mScaleZ);
        posInfo.degree = new Ve3DDataF(info.mAngleX, info.mAngleY, info.mAngleZ);
        posInfo.anchorOffset = new Ve3DDataF(info.mAnchorX * editSize.width,
                info.mAnchorY * editSize.height, info.mAnchorZ * editSize.width);
        return posInfo;
    }
}
