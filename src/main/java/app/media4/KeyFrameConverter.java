/*
 * Turns an editing engine's key-frame data on effects and clips into per-axis key-frame lists for
 * the VVC editor model. Each buildXxxList method reads three numbered per-axis tracks from a
 * QEffect and merges them by timestamp into one Ve3DDataF per distinct timestamp. Axes a track
 * does not cover at that timestamp keep a default. buildTransformData instead zips the separate
 * position, scale and rotation tracks by array index into one combined track, which
 * buildClipKeyFrameInfo then converts to editor units. buildEffectKeyFrameInfo assembles the four
 * merged lists for an effect, and getTransformInfo picks between a key-frame and a static 3D
 * transform.
 */
package app.media4;

import com.dordeno.engine.component.vvc.vvcsdk.model.editor.VVCKeyFrameInfo;
import com.dordeno.engine.component.vvc.vvcsdk.model.editor.VVCPosInfo;
import com.dordeno.engine.component.vvc.vvcsdk.model.editor.Ve3DDataF;
import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jallarix.engine.base.QTransformInfo;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.clip.QKeyFrameCommonData;
import jallarix.engine.clip.QKeyFrameTransformData;
import jallarix.engine.clip.QKeyFrameTransformPosData;
import jallarix.engine.clip.QKeyFrameTransformRotationData;
import jallarix.engine.clip.QKeyFrameTransformScaleData;

/**
 * Holds only static methods and no fields, so its calls share no state and may be made in any
 * order.
 */
public class KeyFrameConverter {

    /**
     * Returns one entry per distinct timestamp found in tracks 0, 1 and 2, taking each axis value
     * and its offset as-is with no unit conversion. Returns an empty list when the effect has none
     * of these tracks, but effect itself must be non-null.
     */
    public static List<Ve3DDataF> buildSizeList(QEffect effect) {
        // Keyed by timestamp, so values from the three tracks that share a timestamp land on the
        // same Ve3DDataF; a repeated timestamp inside one track overwrites the earlier value for
        // that axis.
        Map<Integer, Ve3DDataF> map = new HashMap<>();
        // key frame properties 0, 1, 2: scale x, y, z
        QKeyFrameCommonData data = effect.getKeyFrameCommonData(0);
        if (data != null) {
            QKeyFrameCommonData.Value[] values = data.values;
            if (values != null) {
                for (QKeyFrameCommonData.Value value : values) {
                    Ve3DDataF vf = map.get(value.ts);
                    if (vf == null) {
                        // An axis with no key at this timestamp stays at 1. For example, if track
                        // 0 has keys at 0 and 500 and track 1 only at 500, the entry at 0 ends as
                        // (x0, 1, 1) and the entry at 500 as (x500, y500, 1).
                        vf = new Ve3DDataF(value.ts, 1, 1, 1);
                        map.put(value.ts, vf);
                    }
                    vf.x = value.floatValue;
                    vf.offsetX = value.offsetValue;
                }
            }
        }

        // Reuses the records created by the previous track, so the three loops can run in any
        // order with the same result.
        data = effect.getKeyFrameCommonData(1);
        if (data != null) {
            QKeyFrameCommonData.Value[] values = data.values;
            if (values != null) {
                for (QKeyFrameCommonData.Value value : values) {
                    Ve3DDataF vf = map.get(value.ts);
                    if (vf == null) {
                        vf = new Ve3DDataF(value.ts, 1, 1, 1);
                        map.put(value.ts, vf);
                    }
                    vf.y = value.floatValue;
                    vf.offsetY = value.offsetValue;
                }
            }
        }

        data = effect.getKeyFrameCommonData(2);
        if (data != null) {
            QKeyFrameCommonData.Value[] values = data.values;
            if (values != null) {
                for (QKeyFrameCommonData.Value value : values) {
                    Ve3DDataF vf = map.get(value.ts);
                    if (vf == null) {
                        vf = new Ve3DDataF(value.ts, 1, 1, 1);
                        map.put(value.ts, vf);
                    }
                    vf.z = value.floatValue;
                    vf.offsetZ = value.offsetValue;
                }
            }
        }

        List<Ve3DDataF> sizeList = new ArrayList<>();
        // HashMap iteration order is unspecified, so the list is sorted afterwards;
        // Collections.sort needs Ve3DDataF to be Comparable and uses its natural order.
        Set<Integer> integers = map.keySet();
        for (Integer i : integers) {
            sizeList.add(map.get(i));
        }
        Collections.sort(sizeList);
        return sizeList;
    }

    /**
     * Same merge as buildSizeList over tracks 6, 7 and 8. The difference is that a missing axis
     * defaults to the effect's static rotation in posInfo.degree rather than to 1. posInfo and
     * posInfo.degree must be non-null whenever any of these tracks has values.
     */
    public static List<Ve3DDataF> buildDegreeList(QEffect effect, VVCPosInfo posInfo) {
        Map<Integer, Ve3DDataF> map = new HashMap<>();
        // key frame properties 6, 7, 8: rotation x, y, z
        QKeyFrameCommonData data = effect.getKeyFrameCommonData(6);
        if (data != null) {
            QKeyFrameCommonData.Value[] values = data.values;
            if (values != null) {
                for (QKeyFrameCommonData.Value value : values) {
                    Ve3DDataF vf = map.get(value.ts);
                    if (vf == null) {
                        // For example, with posInfo.degree = (0, 0, 30) and only track 8 keyed at
                        // ts 200 with 90, the result is a single entry (0, 0, 90) at 200.
                        vf = new Ve3DDataF(value.ts, posInfo.degree.x,
                                posInfo.degree.y, posInfo.degree.z);
                        map.put(value.ts, vf);
                    }
                    vf.x = value.floatValue;
                    vf.offsetX = value.offsetValue;
                }
            }
        }

        data = effect.getKeyFrameCommonData(7);
        if (data != null) {
            QKeyFrameCommonData.Value[] values = data.values;
            if (values != null) {
                for (QKeyFrameCommonData.Value value : values) {
                    Ve3DDataF vf = map.get(value.ts);
                    if (vf == null) {
                        vf = new Ve3DDataF(value.ts, posInfo.degree.x,
                                posInfo.degree.y, posInfo.degree.z);
                        map.put(value.ts, vf);
                    }
                    vf.y = value.floatValue;
                    vf.offsetY = value.offsetValue;
                }
            }
        }

        data = effect.getKeyFrameCommonData(8);
        if (data != null) {
            QKeyFrameCommonData.Value[] values = data.values;
            if (values != null) {
                for (QKeyFrameCommonData.Value value : values) {
                    Ve3DDataF vf = map.get(value.ts);
                    if (vf == null) {
                        vf = new Ve3DDataF(value.ts, posInfo.degree.x,
                                posInfo.degree.y, posInfo.degree.z);
                        map.put(value.ts, vf);
                    }
                    vf.z = value.floatValue;
                    vf.offsetZ = value.offsetValue;
                }
            }
        }

        List<Ve3DDataF> degreeList = new ArrayList<>();
        Set<Integer> integers = map.keySet();
        for (Integer i : integers) {
            degreeList.add(map.get(i));
        }
        Collections.sort(degreeList);
        return degreeList;
    }

    /**
     * Merges tracks 9, 10 and 11 like the other list builders, but passes every track value and
     * offset through ConvertUtils2.scaleValue with an editor dimension. Missing axes fall back to
     * posInfo.anchorOffset exactly as stored there, without that scaling.
     */
    public static List<Ve3DDataF> buildAnchorOffsetList(QEffect effect, VVCPosInfo posInfo, VeMSize editorSize) {
        Map<Integer, Ve3DDataF> map = new HashMap<>();
        // key frame properties 9, 10, 11: anchor offset x, y, z
        QKeyFrameCommonData data = effect.getKeyFrameCommonData(9);
        if (data != null) {
            QKeyFrameCommonData.Value[] values = data.values;
            if (values != null) {
                for (QKeyFrameCommonData.Value value : values) {
                    Ve3DDataF vf = map.get(value.ts);
                    if (vf == null) {
                        vf = new Ve3DDataF(value.ts, posInfo.anchorOffset.x,
                                posInfo.anchorOffset.y, posInfo.anchorOffset.z);
                        map.put(value.ts, vf);
                    }
                    // x is scaled against the editor width and y against the height.
                    vf.x = ConvertUtils2.scaleValue(value.floatValue, editorSize.width, 1);
                    vf.offsetX = ConvertUtils2.scaleValue(value.offsetValue, editorSize.width, 1);
                }
            }
        }

        data = effect.getKeyFrameCommonData(10);
        if (data != null) {
            QKeyFrameCommonData.Value[] values = data.values;
            if (values != null) {
                for (QKeyFrameCommonData.Value value : values) {
                    Ve3DDataF vf = map.get(value.ts);
                    if (vf == null) {
                        vf = new Ve3DDataF(value.ts, posInfo.anchorOffset.x,
                                posInfo.anchorOffset.y, posInfo.anchorOffset.z);
                        map.put(value.ts, vf);
                    }
                    vf.y = ConvertUtils2.scaleValue(value.floatValue, editorSize.height, 1);
                    vf.offsetY = ConvertUtils2.scaleValue(value.offsetValue, editorSize.height, 1);
                }
            }
        }

        data = effect.getKeyFrameCommonData(11);
        if (data != null) {
            QKeyFrameCommonData.Value[] values = data.values;
            if (values != null) {
                for (QKeyFrameCommonData.Value value : values) {
                    Ve3DDataF vf = map.get(value.ts);
                    if (vf == null) {
                        vf = new Ve3DDataF(value.ts, posInfo.anchorOffset.x,
                                posInfo.anchorOffset.y, posInfo.anchorOffset.z);
                        map.put(value.ts, vf);
                    }
                    // The z axis is scaled against editorSize.width, the same dimension as x.
                    vf.z = ConvertUtils2.scaleValue(value.floatValue, editorSize.width, 1);
                    vf.offsetZ = ConvertUtils2.scaleValue(value.offsetValue, editorSize.width, 1);
                }
            }
        }

        List<Ve3DDataF> anchorOffsetList = new ArrayList<>();
        Set<Integer> integers = map.keySet();
        for (Integer i : integers) {
            anchorOffsetList.add(map.get(i));
        }
        Collections.sort(anchorOffsetList);
        return anchorOffsetList;
    }

    /**
     * Merges tracks 3, 4 and 5 into position entries. It scales values as buildAnchorOffsetList
     * does, with x and z against the width and y against the height. Missing axes default to
     * posInfo.center as stored.
     */
    public static List<Ve3DDataF> buildCenterList(QEffect effect, VVCPosInfo posInfo, VeMSize editorSize) {
        Map<Integer, Ve3DDataF> map = new HashMap<>();
        // key frame properties 3, 4, 5: position x, y, z
        QKeyFrameCommonData data = effect.getKeyFrameCommonData(3);
        if (data != null) {
            QKeyFrameCommonData.Value[] values = data.values;
            if (values != null) {
                for (QKeyFrameCommonData.Value value : values) {
                    Ve3DDataF vf = map.get(value.ts);
                    if (vf == null) {
                        vf = new Ve3DDataF(value.ts, posInfo.center.x,
                                posInfo.center.y, posInfo.center.z);
                        map.put(value.ts, vf);
                    }
                    vf.x = ConvertUtils2.scaleValue(value.floatValue, editorSize.width, 1);
                    vf.offsetX = ConvertUtils2.scaleValue(value.offsetValue, editorSize.width, 1);
                }
            }
        }

        data = effect.getKeyFrameCommonData(4);
        if (data != null) {
            QKeyFrameCommonData.Value[] values = data.values;
            if (values != null) {
                for (QKeyFrameCommonData.Value value : values) {
                    Ve3DDataF vf = map.get(value.ts);
                    if (vf == null) {
                        vf = new Ve3DDataF(value.ts, posInfo.center.x,
                                posInfo.center.y, posInfo.center.z);
                        map.put(value.ts, vf);
                    }
                    vf.y = ConvertUtils2.scaleValue(value.floatValue, editorSize.height, 1);
                    vf.offsetY = ConvertUtils2.scaleValue(value.offsetValue, editorSize.height, 1);
                }
            }
        }

        data = effect.getKeyFrameCommonData(5);
        if (data != null) {
            QKeyFrameCommonData.Value[] values = data.values;
            if (values != null) {
                for (QKeyFrameCommonData.Value value : values) {
                    Ve3DDataF vf = map.get(value.ts);
                    if (vf == null) {
                        vf = new Ve3DDataF(value.ts, posInfo.center.x,
                                posInfo.center.y, posInfo.center.z);
                        map.put(value.ts, vf);
                    }
                    vf.z = ConvertUtils2.scaleValue(value.floatValue, editorSize.width, 1);
                    vf.offsetZ = ConvertUtils2.scaleValue(value.offsetValue, editorSize.width, 1);
                }
            }
        }

        List<Ve3DDataF> centerList = new ArrayList<>();
        Set<Integer> integers = map.keySet();
        for (Integer i : integers) {
            centerList.add(map.get(i));
        }
        Collections.sort(centerList);

        return centerList;
    }

    /**
     * Combines separate position, scale and rotation tracks into one QKeyFrameTransformData whose
     * length is the shortest of the tracks present. It returns null when none of them exists. A
     * present but empty track gives frameCount 0 and so a non-null result with an empty values
     * array.
     */
    public static QKeyFrameTransformData buildTransformData(QEffect effect) {
        QKeyFrameTransformData transFormData = new QKeyFrameTransformData();
        // Integer.MAX_VALUE acts as "no track seen yet" so that each Math.min below only narrows
        // the count.
        int frameCount = Integer.MAX_VALUE;

        QKeyFrameTransformPosData posKeyFrame = VVCEffectUtil.getPosKeyFrame(effect);
        QKeyFrameTransformScaleData scaleKeyFrame = VVCEffectUtil.getScaleKeyFrame(effect);
        QKeyFrameTransformRotationData rotationKeyFrame = VVCEffectUtil.getRotationKeyFrame(effect);

        if (posKeyFrame != null && posKeyFrame.values != null) {
            frameCount = Math.min(posKeyFrame.values.length, frameCount);
        }

        if (scaleKeyFrame != null && scaleKeyFrame.values != null) {
            frameCount = Math.min(scaleKeyFrame.values.length, frameCount);
        }

        if (rotationKeyFrame != null && rotationKeyFrame.values != null) {
            frameCount = Math.min(rotationKeyFrame.values.length, frameCount);
        }

        // Still the starting value, so all three tracks were absent or had null values.
        if (frameCount == Integer.MAX_VALUE) {
            return null;
        }

        // Entries are paired by array index, not by timestamp. With 4 position keys, 3 scale keys
        // and no rotation track, frameCount is 3, and value i takes pos[i] and scale[i] with
        // rotation left as constructed.
        transFormData.values = new QKeyFrameTransformData.Value[frameCount];
        for (int i = 0; i < frameCount; i++) {
            transFormData.values[i] = new QKeyFrameTransformData.Value();
            if (posKeyFrame != null && posKeyFrame.values != null) {
                transFormData.values[i].x = posKeyFrame.values[i].x;
                transFormData.values[i].y = posKeyFrame.values[i].y;
                // The timestamp is copied only from the position track; without it ts is never
                // assigned here.
                transFormData.values[i].ts = posKeyFrame.values[i].ts;
            }

            if (scaleKeyFrame != null && scaleKeyFrame.values != null) {
                transFormData.values[i].widthRatio = scaleKeyFrame.values[i].widthRatio;
                transFormData.values[i].heightRatio = scaleKeyFrame.values[i].heightRatio;
            }

            if (rotationKeyFrame != null && rotationKeyFrame.values != null) {
                transFormData.values[i].rotation = rotationKeyFrame.values[i].rotation;
            }
        }


        return transFormData;
    }

    /**
     * Looks up the group effect with the same arguments as buildClipKeyFrameInfo and asks it for
     * the transform at frameIndex. It returns null when the clip has no such effect.
     */
    public static QKeyFrameTransformData.Value getKeyFrameValue(QClip qClip, int frameIndex) {
        QEffect effect = EffectHelper.getGroupEffect(qClip, -10, 0);
        if (effect == null) {
            return null;
        }
        return effect.getKeyframeTransformValue(frameIndex);
    }

    /**
     * Returns null for a null clip, a clip without the group effect or one without position, scale
     * and rotation tracks. Otherwise it converts each combined frame to editor units. Only
     * centerList, sizeList and degreeList are filled, and each has z set to 0 except degree.
     */
    public static VVCKeyFrameInfo buildClipKeyFrameInfo(QClip clip, VeMSize editSize) {
        if (clip == null) {
            return null;
        }

        QEffect effect = EffectHelper.getGroupEffect(clip, -10, 0);
        if (effect == null) {
            return null;
        }
        QKeyFrameTransformData data = buildTransformData(effect);
        if (data == null || data.values == null) {
            return null;
        }
        List<Ve3DDataF> centerList = new ArrayList<>();
        List<Ve3DDataF> sizeList = new ArrayList<>();
        List<Ve3DDataF> degreeList = new ArrayList<>();
        for (int frameInd = 0; frameInd < data.values.length; frameInd++) {
            QKeyFrameTransformData.Value value = data.values[frameInd];
            int time = value.ts;
            // Position is converted with toPixels, while the width and height ratios below use
            // scaleValue.
            float x = ConvertUtils2.toPixels(value.x, editSize.width);
            float y = ConvertUtils2.toPixels(value.y, editSize.height);
            Ve3DDataF center = new Ve3DDataF(time, x, y, 0);
            centerList.add(center);
            float scaleX = ConvertUtils2.scaleValue(value.widthRatio, editSize.width, 1);
            float scaleY = ConvertUtils2.scaleValue(value.heightRatio, editSize.height, 1);
            Ve3DDataF size = new Ve3DDataF(time, scaleX, scaleY, 0);
            sizeList.add(size);
            // Only the z rotation is set, as the engine value divided by 100; for example a stored
            // rotation of 4500 becomes 45.0.
            Ve3DDataF degree = new Ve3DDataF(time, 0, 0, value.rotation / 100.0f);
            degreeList.add(degree);
        }

        // The three lists are sorted separately, so a list's order depends only on Ve3DDataF's
        // natural ordering.
        Collections.sort(centerList);
        Collections.sort(sizeList);
        Collections.sort(degreeList);

        VVCKeyFrameInfo vvcKeyFrameInfo = new VVCKeyFrameInfo();
        vvcKeyFrameInfo.centerList = centerList;
        vvcKeyFrameInfo.sizeList = sizeList;
        vvcKeyFrameInfo.degreeList = degreeList;
        return vvcKeyFrameInfo;
    }

    /**
     * Returns null only for a null effect. If PosInfoBuilder yields null, it returns a
     * VVCKeyFrameInfo whose lists were never assigned here, so callers must handle missing lists
     * as well as a null result.
     */
    public static VVCKeyFrameInfo buildEffectKeyFrameInfo(QEffect effect, VeMSize editSize) {
        if (effect == null) {
            return null;
        }
        VVCPosInfo posInfo = PosInfoBuilder.toPosInfo(effect.get3DTransformInfo(), editSize);
        VVCKeyFrameInfo vvcKeyFrameInfo = new VVCKeyFrameInfo();
        if (posInfo != null) {
            // posInfo supplies the default axis values for center, rotation and anchor offset;
            // size defaults to 1 and needs no posInfo.
            vvcKeyFrameInfo.centerList = buildCenterList(effect, posInfo, editSize);
            vvcKeyFrameInfo.sizeList = buildSizeList(effect);
            vvcKeyFrameInfo.degreeList = buildDegreeList(effect, posInfo);
            vvcKeyFrameInfo.anchorOffsetList = buildAnchorOffsetList(effect, posInfo, editSize);
        }

        return vvcKeyFrameInfo;
    }

    /**
     * Returns the effect's transform for a key frame when asked and available, falling back to the
     * effect's static 3D transform otherwise. It returns null only for a null effect or when the
     * fallback itself returns null.
     */
    public static QTransformInfo getTransformInfo(QEffect effect, boolean isKeyFrame, int frameIndex) {
        if (effect == null) {
            return null;
        }
        QTransformInfo transformInfo;
        // The assignment inside the condition runs only when isKeyFrame is true because of
        // short-circuit evaluation. A null key-frame result then falls through to the static
        // transform.
        if (!isKeyFrame || (transformInfo = effect.getKeyFrame3DTransformInfo(frameIndex)) == null) {
            transformInfo = effect.get3DTransformInfo();
        }
        return transformInfo;
    }

}
