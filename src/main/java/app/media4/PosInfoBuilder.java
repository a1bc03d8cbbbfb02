package app.media4;

import com.dordeno.engine.component.vvc.vvcsdk.model.editor.VVCKeyFrameInfo;
import com.dordeno.engine.component.vvc.vvcsdk.model.editor.VVCPosInfo;
import com.dordeno.engine.component.vvc.vvcsdk.model.editor.Ve3DDataF;
import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

import java.util.List;

import jallarix.engine.base.QTransformInfo;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.clip.QKeyFrameTransformPosData;
import jallarix.engine.clip.QKeyFrameTransformRotationData;
import jallarix.engine.clip.QKeyFrameTransformScaleData;

/**
 * Builds a source's position info from the engine's 3D transform, in pixels of the editor size
 * as the key-frame tracks are (see KeyFrameConverter).
 */
public class PosInfoBuilder {
    /** Group of a clip's own transform effect, which holds the clip's key frames. */
    private static final int GROUP_CLIP_TRANSFORM = -10;
    /** Clip property holding the clip's transform when it has no transform effect. */
    private static final int PROP_CLIP_TRANSFORM = 12379;
    /** Effect properties of the key frame tracks: position, rotation, scale. */
    private static final int PROP_KEYFRAME_POS = 4232;
    private static final int PROP_KEYFRAME_ROTATION = 4234;
    private static final int PROP_KEYFRAME_SCALE = 4236;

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

    /** The reverse of toPosInfo. Null for a null position or editor size. */
    public static QTransformInfo toTransformInfo(VVCPosInfo posInfo, VeMSize editSize) {
        if (posInfo == null || editSize == null || editSize.width <= 0 || editSize.height <= 0) {
            return null;
        }
        QTransformInfo info = new QTransformInfo();
        info.mShiftX = posInfo.center.x / editSize.width - 0.5f;
        info.mShiftY = posInfo.center.y / editSize.height - 0.5f;
        info.mShiftZ = posInfo.center.z / editSize.width;
        info.mScaleX = posInfo.size.x;
        info.mScaleY = posInfo.size.y;
        info.mScaleZ = posInfo.size.z;
        info.mAngleX = posInfo.degree.x;
        info.mAngleY = posInfo.degree.y;
        info.mAngleZ = posInfo.degree.z;
        info.mAnchorX = posInfo.anchorOffset.x / editSize.width;
        info.mAnchorY = posInfo.anchorOffset.y / editSize.height;
        info.mAnchorZ = posInfo.anchorOffset.z / editSize.width;
        return info;
    }

    /**
     * The clip's position at time (ms from the clip's start): the key frame there when its
     * transform effect has one, else the transform set on the clip. Null for a null clip.
     */
    public static VVCPosInfo getClipPosInfo(QClip clip, int time, VeMSize editSize) {
        if (clip == null) {
            return null;
        }
        QEffect effect = EffectHelper.getGroupEffect(clip, GROUP_CLIP_TRANSFORM, 0);
        QTransformInfo info = effect == null ? null : KeyFrameConverter.getTransformInfo(effect, true, time);
        if (info == null) {
            Object transform = clip.getProperty(PROP_CLIP_TRANSFORM);
            info = transform instanceof QTransformInfo ? (QTransformInfo) transform : new QTransformInfo();
        }
        return toPosInfo(info, editSize);
    }

    /** The effect's position at time (ms from its start), from its key frames when it has them. */
    public static VVCPosInfo getEffectPosInfo(QEffect effect, boolean hasKeyFrame, int time, VeMSize editSize) {
        return toPosInfo(KeyFrameConverter.getTransformInfo(effect, hasKeyFrame, time), editSize);
    }

    /**
     * Sets the clip's transform (on its transform effect, else on the clip) and, when given, writes
     * the key frames back into the effect's position, scale and rotation tracks (the reverse of
     * KeyFrameConverter.buildClipKeyFrameInfo).
     */
    public static void applyClipPosInfo(QClip clip, VVCPosInfo posInfo, VVCKeyFrameInfo keyFrameInfo, VeMSize editSize) {
        QTransformInfo info = toTransformInfo(posInfo, editSize);
        if (clip == null || info == null) {
            return;
        }
        QEffect effect = EffectHelper.getGroupEffect(clip, GROUP_CLIP_TRANSFORM, 0);
        if (effect == null) {
            clip.setProperty(PROP_CLIP_TRANSFORM, info);
            return;
        }
        effect.set3DTransformInfo(info);
        if (keyFrameInfo == null) {
            return;
        }
        List<Ve3DDataF> centers = keyFrameInfo.centerList;
        if (centers != null && !centers.isEmpty()) {
            QKeyFrameTransformPosData pos = new QKeyFrameTransformPosData();
            pos.values = new QKeyFrameTransformPosData.Value[centers.size()];
            for (int i = 0; i < centers.size(); i++) {
                pos.values[i] = new QKeyFrameTransformPosData.Value();
                pos.values[i].ts = centers.get(i).ts;
                pos.values[i].x = ConvertUtils2.toRelative(centers.get(i).x, editSize.width);
                pos.values[i].y = ConvertUtils2.toRelative(centers.get(i).y, editSize.height);
            }
            effect.setProperty(PROP_KEYFRAME_POS, pos);
        }
        List<Ve3DDataF> sizes = keyFrameInfo.sizeList;
        if (sizes != null && !sizes.isEmpty()) {
            QKeyFrameTransformScaleData scale = new QKeyFrameTransformScaleData();
            scale.values = new QKeyFrameTransformScaleData.Value[sizes.size()];
            for (int i = 0; i < sizes.size(); i++) {
                scale.values[i] = new QKeyFrameTransformScaleData.Value();
                scale.values[i].ts = sizes.get(i).ts;
                scale.values[i].widthRatio = sizes.get(i).x / editSize.width;
                scale.values[i].heightRatio = sizes.get(i).y / editSize.height;
            }
            effect.setProperty(PROP_KEYFRAME_SCALE, scale);
        }
        List<Ve3DDataF> degrees = keyFrameInfo.degreeList;
        if (degrees != null && !degrees.isEmpty()) {
            QKeyFrameTransformRotationData rotation = new QKeyFrameTransformRotationData();
            rotation.values = new QKeyFrameTransformRotationData.Value[degrees.size()];
            for (int i = 0; i < degrees.size(); i++) {
                rotation.values[i] = new QKeyFrameTransformRotationData.Value();
                rotation.values[i].ts = degrees.get(i).ts;
                rotation.values[i].rotation = degrees.get(i).z * 100.0f;
            }
            effect.setProperty(PROP_KEYFRAME_ROTATION, rotation);
        }
    }

    /**
     * Sets the effect's transform. keyFrameOffset holds the new offsets of its key frame tracks
     * (center, size, degree, anchor; null for a track without key frames); the engine's key frame
     * tracks are read only (getKeyFrameCommonData), so they are left as they are.
     */
    public static void applyEffectPosInfo(QEffect effect, VVCPosInfo posInfo, VVCPosInfo keyFrameOffset, VeMSize editSize) {
        QTransformInfo info = toTransformInfo(posInfo, editSize);
        if (effect == null || info == null) {
            return;
        }
        effect.set3DTransformInfo(info);
    }
}
