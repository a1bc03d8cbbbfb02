/*
 * Static helpers that read and change an engine storyboard: its data clip's effects, its
 * property-backed settings, and source models inserted as effects. Group effects are found by
 * first turning a group id into a group type with getEffectGroupType and then asking the clip.
 * getCanvasSize prefers a stored point property and otherwise calls getStoryboardSize. That method
 * tries a template's export size first; failing that, it derives a size from the base clip, clamps
 * it to the square canvas, and reshapes it to the canvas aspect when a template flag is present.
 * insertSourceEffect builds an effect and sets its properties one by one, undoing its own work on
 * the first failure.
 */
package app.media4;

import android.text.TextUtils;

import com.dordeno.engine.component.template.XytManager;
import com.dordeno.engine.component.template.model.XytInfo;
import com.dordeno.engine.component.vvc.vvcsdk.model.VVCSourceModel;
import com.dordeno.engine.component.vvc.vvcsdk.model.VeRange;
import com.dordeno.engine.component.vvc.vvcsdk.model.type.VVCSdkType;
import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

import java.util.ArrayList;
import java.util.List;

import transform.ModelConverter;
import jallarix.engine.base.QAudioGain;
import jallarix.engine.base.QRange;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.clip.QMediaSource;
import jallarix.engine.clip.QTransition;
import jallarix.engine.storyboard.QClipPosition;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QPoint;
import jallarix.utils.QSize;

public class EffectHelper {

    /**
     * Clip string key read by getWatermarkCodes through ClipUtils.
     */
    public static final String watermarkCodeKey = "xy_digital_watermark_code_key";

    /**
     * Reads element 1 of the QRange in property 4098 of the first effect in group 200. It returns
     * 0 when the group is empty, the effect is missing, or the property is unset.
     */
    public static int getClipEffectLength(QClip clip) {
        int effectCount = getGroupEffectCount(clip, 200);
        if (effectCount > 0) {
            QEffect qEffect = getGroupEffect(clip, 200, 0);
            if (qEffect != null) {
                Object rangeObj = qEffect.getProperty(4098);
                QRange rangeIn = null;
                if (rangeObj != null) {
                    rangeIn = (QRange) rangeObj;
                    return rangeIn.get(1);
                }
                return 0;
            }
        }

        return 0;
    }

    /**
     * Uses the same first effect of group 200 and returns its property 4103 cast to String. That
     * can be null when the property is unset; the empty string comes back only when there is no
     * such effect.
     */
    public static String getWatermarkText(QClip qClip) {
        int effectCount = getGroupEffectCount(qClip, 200);
        if (effectCount > 0) {
            QEffect qEffect = getGroupEffect(qClip, 200, 0);
            if (qEffect != null) {
                return (String) qEffect.getProperty(4103);
            }
        }
        return "";
    }

    /**
     * A null clip or a negative index gives null without calling the engine; otherwise the id is
     * translated to its group type and both are passed on.
     */
    public static QEffect getGroupEffect(QClip qClip, int groupId, int index) {
        if (qClip != null && index >= 0) {
            int groupType = getEffectGroupType(groupId);
            return qClip.getEffectByGroup(groupType, groupId, index);
        }
        return null;
    }

    /**
     * The argument goes through getEffectGroupType, and the mapped value is passed first with the
     * original second, the same order getGroupEffect uses.
     */
    public static int getGroupEffectCount(QClip qClip, int groupType) {
        if (qClip != null) {
            int groupId = getEffectGroupType(groupType);
            return qClip.getEffectCountByGroup(groupId, groupType);
        }
        return 0;
    }

    /**
     * Scans clips in order and returns a one-element list holding the first non-empty watermark
     * code. It returns null for a null or clip-less storyboard, or when no clip has a code.
     */
    public static List<String> getWatermarkCodes(QStoryboard storyboard) {
        if (storyboard == null) {
            return null;
        }
        int count = storyboard.getClipCount();
        if (count <= 0) {
            return null;
        }
        for (int i = 0; i < count; i++) {
            QClip qClip = storyboard.getClip(i);
            String watermarkCode = ClipUtils.getClipStringValue(qClip, watermarkCodeKey);
            if (!TextUtils.isEmpty(watermarkCode)) {
                List<String> watermarkCodes = new ArrayList<>();
                watermarkCodes.add(watermarkCode);
                return watermarkCodes;
            }
        }
        return null;
    }


    /**
     * Maps a group id to a group type. 2, 105, 106, 108 and 200 give 1; 1 and 4 give 3; every
     * other value gives 2. So group 200, used by the watermark helpers, resolves to type 1.
     */
    public static int getEffectGroupType(int groupType) {
        switch (groupType) {
            case 2:
            case 105:
            case 106:
            case 108:
            case 200:
                return 1;
            case 1:
            case 4:
                return 3;
            default:
                return 2;
        }
    }

    /**
     * 直接获取图像轨道的分辨率
     */
    public static VeMSize getBaseSize(QStoryboard storyboard) {
        QClip qClip;
        // When the secondary-track property is present, the clip at index 1 is the base; otherwise
        // index 0 is. With no such clip the size falls back to 480x480.
        if (hasSecondaryFlag(storyboard)) {
            qClip = ClipUtils.getClip(storyboard, 1);
        } else {
            qClip = ClipUtils.getClip(storyboard, 0);
        }

        if (qClip == null) {
            return new VeMSize(480, 480);
        }

        return ClipUtils.getClipSize(qClip, false);
    }

    /**
     * Group models index into the flat list of all effects collected from the storyboard, giving
     * null past its end. Other models look up the data clip's effect by the model's group id and
     * index.
     */
    public static QEffect getSourceEffect(QStoryboard storyboard, VVCSourceModel model) {
        if (storyboard == null || model == null) {
            return null;
        }

        int index = model.getIndex();
        if (model.isGroup()) {
            List<QEffect> allQEffectList = (ArrayList<QEffect>) VVCEffectUtil.collectAllEffects(storyboard);
            if (index < allQEffectList.size()) {
                return allQEffectList.get(index);
            }
        } else {
            QClip dataClip = storyboard.getDataClip();
            return getGroupEffect(dataClip, model.getGroupId(), index);
        }

        return null;
    }

    public static VeMSize getStoryboardSize(QStoryboard storyboard, boolean isPreview) {
        if (storyboard == null) {
            return null;
        }

        boolean hasXytFlag = hasXytFlag(storyboard);
        // With a template key, the template's export size wins. If there is none, a key flagged by
        // StyleUtils returns the MV stream size. Otherwise the base-clip path below runs.
        if (hasXytFlag) {
            long extraKey = getExtraKey(storyboard);
            if (extraKey > 0 && !TemplateCodeUtils.isBaseFlag(extraKey)) {
                XytInfo xytInfo = XytManager.getXytInfo(extraKey);
                String themePath = "";
                if (xytInfo != null) {
                    themePath = xytInfo.filePath;
                }
                // This early return, and the MV one, skip the stream-size update at the end.
                VeMSize themeSize = getXytSize(isPreview, themePath);
                if (themeSize != null) {
                    return themeSize;
                }

                boolean mvTemplateFlag = StyleUtils.isFlagSet(extraKey);
                if (mvTemplateFlag) {
                    return VvcSdkUtil.calcMvStreamSize();
                }
            }
        }

        VeMSize baseSize = getBaseSize(storyboard);
        if (baseSize == null) {
            return baseSize;
        }

        VeMSize baseCanvasSize = RatioUtils.getSquareCanvasSize();
        // The base clip size is snapped to a standard ratio and replaced by that ratio's preferred
        // size. Orientation is then judged on this preferred size.
        VeMSize bestSize = RatioUtils.getSizeForRatio(RatioUtils.snapToStandardRatio(baseSize));

        boolean isLandscape = bestSize.width > bestSize.height;
        // 限制尺寸不超过基准画布尺寸
        if (bestSize.width * bestSize.height > baseCanvasSize.width * baseCanvasSize.height
                || (isLandscape
                ? bestSize.width > baseCanvasSize.width || bestSize.height > baseCanvasSize.height
                : bestSize.height > baseCanvasSize.width || bestSize.width > baseCanvasSize.height
        )
        ) {
            // Portrait sizes are swapped to landscape before fitSizeInside and swapped back
            // afterwards, so the long side is always fitted against the canvas width.
            VeMSize nowSize = bestSize;
            if (!isLandscape) {
                nowSize = new VeMSize(nowSize.height, nowSize.width);
            }

            nowSize = VvcSdkUtil.fitSizeInside(nowSize, baseCanvasSize);

            if (isLandscape) {
                bestSize = new VeMSize(nowSize.width, nowSize.height);
            } else {
                bestSize = new VeMSize(nowSize.height, nowSize.width);
            }
        }

        // The target aspect is the square canvas, with its dimensions swapped for portrait so it
        // matches the size's orientation.
        if (hasXytFlag) {
            VeMSize newStandardRatioSize;
            if (isLandscape) {
                newStandardRatioSize = new VeMSize(baseCanvasSize.width, baseCanvasSize.height);
            } else {
                newStandardRatioSize = new VeMSize(baseCanvasSize.height, baseCanvasSize.width);
            }

            VeMSize sizeForRatio = bestSize;
            int standardRatioWidth = sizeForRatio.width;
            int standardRatioHeight = sizeForRatio.height;
            int targetWidth = newStandardRatioSize.width;
            int targetHeight = newStandardRatioSize.height;
            // Grows one side with integer division so the size reaches the target aspect, never
            // shrinking either side. Against a 1280x720 target, 1000x720 gives tmpWidth
            // 720*1280/720 = 1280, which is not below 1000, so the result is 1280x720. For
            // 1600x720, tmpWidth 1280 is below 1600, so the height becomes 1600*720/1280 = 900,
            // giving 1600x900.
            int tmpWidth = (standardRatioHeight * targetWidth) / targetHeight;

            if (tmpWidth < standardRatioWidth) {
                // 以宽为准，调整高
                standardRatioHeight = (standardRatioWidth * targetHeight) / targetWidth;
            } else {
                standardRatioWidth = tmpWidth;
            }

            bestSize = new VeMSize(standardRatioWidth, standardRatioHeight);
        }

        // The chosen size is pushed into the SDK stream size as a side effect before it is
        // returned.
        VvcSdkUtil.updateStreamSize(bestSize);

        return bestSize;
    }

    /**
     * A QPoint stored in property 16395, as written by setCanvasSize, overrides any computation.
     * With no storyboard or no computed size the result is 960x540.
     */
    public static VeMSize getCanvasSize(QStoryboard storyboard, boolean isPreview) {
        VeMSize canvasSize = null;
        if (storyboard != null) {
            Object baseSize = storyboard.getProperty(16395);
            if (baseSize instanceof QPoint) {
                QPoint point = (QPoint) baseSize;
                canvasSize = new VeMSize(point.x, point.y);
            } else {
                canvasSize = getStoryboardSize(storyboard, isPreview);
            }
        }

        if (canvasSize == null) {
            canvasSize = new VeMSize(960, 540);
        }
        return canvasSize;
    }

    /**
     * Returns 0 when the storyboard or property 16394 is missing; hasXytFlag relies on that 0 to
     * report no template.
     */
    public static Long getExtraKey(QStoryboard storyboard) {
        if (storyboard == null) {
            return 0L;
        }

        Object extraKeyObj = storyboard.getProperty(16394);
        if (extraKeyObj == null) {
            return 0L;
        }
        return (Long) extraKeyObj;
    }

    /**
     * Returns the template's export size adjusted by fitSizeToOrientation against the MV stream
     * size for the preview or export mode. It returns null when the template gives no positive
     * width and height.
     */
    public static VeMSize getXytSize(boolean isPreview, String themePath) {
        QSize stylePreviewSize = StyleUtils.getThemeExportSize(themePath);
        if (stylePreviewSize != null && stylePreviewSize.mWidth > 0 && stylePreviewSize.mHeight > 0) {
            VeMSize calcMvSize = VvcSdkUtil.calcMvStreamSizeForMode(isPreview);

            VeMSize mvStreamSize = new VeMSize(stylePreviewSize.mWidth, stylePreviewSize.mHeight);
            mvStreamSize = VvcSdkUtil.fitSizeToOrientation(mvStreamSize, calcMvSize);

            return mvStreamSize;
        }

        return null;
    }

    /**
     * Converts a clip index to a storyboard time through its clip position, giving 0 when the
     * storyboard or position is missing.
     */
    public static int getClipTime(QStoryboard storyboard, int clipIndex) {
        if (storyboard == null) {
            return 0;
        }
        QClipPosition clipPosition = storyboard.GetClipPositionByIndex(clipIndex);
        if (clipPosition == null) {
            return 0;
        }

        int clipTime = storyboard.GetTimeByClipPosition(clipPosition);
        return clipTime;
    }

    /**
     * With a template flag, each present primary or secondary track property adds one to the
     * storyboard's own clip count. Both present with 5 clips gives 7; without the flag, neither
     * property counts.
     */
    public static int getTotalClipCount(QStoryboard storyboard) {
        if (storyboard == null) {
            return 0;
        }

        int clipCount = 0;
        boolean hasXytFlag = EffectHelper.hasXytFlag(storyboard);
        if (hasXytFlag) {
            if (hasSecondaryFlag(storyboard)) {
                clipCount += 1;
            }
            if (hasPrimaryFlag(storyboard)) {
                clipCount += 1;
            }
        }

        clipCount += storyboard.getClipCount();

        return clipCount;
    }

    /**
     * Types not listed here map to 0.
     */
    public static int getSourceTypeCode(VVCSdkType.VVCSourceType sourceType) {
        switch (sourceType) {
            case TEXT:
                return 3; // 字幕
            case PIP:
                return 20; // 画中画
            case BGMMUSIC:
                return 1; // 配乐
            case SOUNDMUSIC:
                return 4; // 配音
            case RECORD:
                return 11; // 录音
            default:
                break;
        }
        return 0;
    }

    /**
     * Codes 3, 20, 1 and 11 map back to their types. Every other code, including 4 for SOUNDMUSIC
     * and the 0 used for unlisted types, lands on SOUNDMUSIC.
     */
    public static VVCSdkType.VVCSourceType getSourceTypeFromCode(int sourceTypeCode) {
        switch (sourceTypeCode) {
            case 3:
                return VVCSdkType.VVCSourceType.TEXT; // 字幕
            case 20:
                return VVCSdkType.VVCSourceType.PIP; // 画中画
            case 1:
                return VVCSdkType.VVCSourceType.BGMMUSIC; // 配乐
            case 11:
                return VVCSdkType.VVCSourceType.RECORD; // 录音
            default:
                break;
        }
        return VVCSdkType.VVCSourceType.SOUNDMUSIC;
    }

    /**
     * 是否存在主轨
     */
    public static boolean hasPrimaryFlag(QStoryboard storyboard) {
        return storyboard != null && storyboard.getProperty(16393) != null;
    }

    /**
     * 是否存在辅轨
     */
    public static boolean hasSecondaryFlag(QStoryboard storyboard) {
        return storyboard != null && storyboard.getProperty(16392) != null;
    }

    /**
     * Paths are normalized before comparing. Two videos match only on equal paths. Two images also
     * match when either one's AI origin path equals the other's path, or when their AI origin
     * paths are equal and not both empty. Mixed or non-media pairs never match.
     */
    public static boolean isSameSource(VVCSourceModel newSrc, VVCSourceModel oldSrc) {
        if (newSrc == null || oldSrc == null) {
            return false;
        }
        String newSrcPath = FileUtils2.normalizePath(newSrc.getPath());
        String oldSrcPath = FileUtils2.normalizePath(oldSrc.getPath());

        String newSrcAIPath = FileUtils2.normalizePath(newSrc.getAIOriginPath());
        String oldSrcAIPath = FileUtils2.normalizePath(oldSrc.getAIOriginPath());

        if (MediaFileUtils.isVideoFile(newSrc.getPath()) && MediaFileUtils.isVideoFile(oldSrc.getPath())) {
            return newSrcPath.equals(oldSrcPath);
        } else if (MediaFileUtils.isImageFile(newSrc.getPath()) && MediaFileUtils.isImageFile(oldSrc.getPath())) {
            if (TextUtils.equals(newSrcPath, oldSrcPath)) {
                return true;
            }
            if (newSrcAIPath.equals(oldSrcPath)) {
                return true;
            }
            if (oldSrcAIPath.equals(newSrcPath)) {
                return true;
            }

            if (TextUtils.isEmpty(newSrcAIPath) && TextUtils.isEmpty(oldSrcAIPath)) {
                return false;
            }

            return newSrcAIPath.equals(oldSrcAIPath);
        }
        return false;
    }


    /**
     * 是否设置了 Xyt 模板（扩展键大于基准值）
     */
    public static boolean hasXytFlag(QStoryboard storyboard) {
        // True only when the extra key is strictly greater than the value
        // TemplateCodeUtils.isBaseFlag tests for, so a missing key (read as 0) or that exact value
        // gives false.
        return 72057594037927936L < EffectHelper.getExtraKey(storyboard);
    }

    /**
     * Membership test against a fixed set of seven type codes.
     */
    public static boolean isSpecialType(int type) {
        return 8 == type
                || 20 == type
                || 6 == type
                || 3 == type
                || 40 == type
                || 50 == type
                || 120 == type;
    }


    /**
     * Returns 1 as soon as setFadeIn reports non-zero, so setFadeOut then never runs. It returns 0
     * only when both calls return 0.
     */
    public static int isEffectChanged(QEffect effect, boolean isFadeInFlag, int duration) {
        boolean ret = VVCEffectUtil.setFadeIn(effect, isFadeInFlag, duration) != 0;
        if (ret) {
            return 1;
        }

        ret = VVCEffectUtil.setFadeOut(effect, isFadeInFlag, duration) != 0;
        if (ret) {
            return 1;
        }

        return 0;
    }

    // 返回 0 成功，1 引擎内部错误，2 参数或文件无效
    public static int insertSourceEffect(QStoryboard qStoryboard, VVCSourceModel sourceModel) {
        if (qStoryboard == null || sourceModel == null) {
            return 2;
        }

        String sourcePath = sourceModel.getPath();
        if(!FileUtils2.exists(sourcePath)) {
            return 2;
        }

        VeRange destRange = sourceModel.getDestRange();
        VeRange srcRange = sourceModel.getSrcRange();
        VeRange rawRange = sourceModel.getRawRange();
        // Missing ranges or negative positions are rejected before any engine object exists, so
        // nothing needs undoing.
        if (destRange == null
                || srcRange == null || rawRange == null
                || destRange.getmPosition() < 0
                || srcRange.getmPosition() < 0 || rawRange.getmPosition() < 0
        ) {
            return 2;
        }

        QClip dataClip = qStoryboard.getDataClip();
        if (dataClip == null) {
            return 1;
        }

        // From here on, every failure destroys the new effect before returning 1.
        QEffect qEffect = new QEffect();
        int createRet = qEffect.create(qStoryboard.getEngine(), 3,
                3, 1, 4.0F);
        if (createRet != 0) {
            return 1;
        }

        QMediaSource qmSource = new QMediaSource(0, false, sourcePath);
        createRet = qEffect.setProperty(4111, qmSource);
        if (createRet != 0) {
            qEffect.destory();
            return 1;
        }

        createRet = qEffect.setProperty(4112, ModelConverter.toQRange(srcRange));
        if (createRet != 0) {
            qEffect.destory();
            return 1;
        }

        createRet = qEffect.setProperty(4187, ModelConverter.toQRange(rawRange));
        if (createRet != 0) {
            qEffect.destory();
            return 1;
        }

        // A negative dest length counts as unbounded, so property 4113 becomes 1 whenever the dest
        // outlasts the source range. For example, dest 10000 over src 4000 gives 1, and dest -1
        // always gives 1.
        int destLength = destRange.getmTimeLength();
        if (destLength < 0) {
            destLength = Integer.MAX_VALUE;
        }
        createRet = qEffect.setProperty(4113,
                (destLength > srcRange.getmTimeLength() ? 1 : 0));
        if (createRet != 0) {
            qEffect.destory();
            return 1;
        }

        createRet = qEffect.setProperty(4210, true);
        if (createRet != 0) {
            qEffect.destory();
            return 1;
        }

        // Volume is a percentage, so 80 becomes a gain of 0.8, given at both listed time positions
        // 0 and -1.
        float volume = sourceModel.getVolume() * 1.0f / 100;
        QAudioGain qAudioGain = new QAudioGain();
        qAudioGain.timePos = new int[]{0, -1};
        qAudioGain.gain = new float[]{volume, volume};
        createRet = qEffect.setProperty(4209, qAudioGain);
        if (createRet != 0) {
            qEffect.destory();
            return 1;
        }

        // After insertion, failures must also remove the effect from the data clip before
        // destroying it, so no destroyed effect stays attached.
        createRet = dataClip.insertEffect(qEffect);
        if (createRet != 0) {
            qEffect.destory();
            return 1;
        }


        createRet = qEffect.setProperty(4302, sourceModel.getKey());
        if (createRet != 0) {
            dataClip.removeEffect(qEffect);
            qEffect.destory();
            return 1;
        }

        createRet = qEffect.setProperty(4098, ModelConverter.toQRange(destRange));
        if (createRet != 0) {
            dataClip.removeEffect(qEffect);
            qEffect.destory();
            return 1;
        }

        createRet = qEffect.setProperty(4146, 0);
        if (createRet != 0) {
            dataClip.removeEffect(qEffect);
            qEffect.destory();
            return 1;
        }

        // Fades are applied with the storyboard duration only when the dest length is over 1000,
        // or when the dest is unbounded and the storyboard runs over 1000.
        int trimDuration = qStoryboard.getDuration();
        if (destRange.getmTimeLength() > 1000
                || (destRange.getmTimeLength() < 0 && trimDuration > 1000)) {
            int retValue = isEffectChanged(qEffect, false, trimDuration);
            if (retValue != 0) {
                dataClip.removeEffect(qEffect);
                qEffect.destory();
                return 1;
            }
        }

        return 0;
    }

    /**
     * Both sides go through roundUpToEven and are stored as a QPoint in property 16395, which
     * getCanvasSize reads back ahead of any computed size.
     */
    public static boolean setCanvasSize(QStoryboard storyboard, VeMSize canvasSize) {
        if (canvasSize == null || storyboard == null) {
            return false;
        }

        int width = VvcSdkUtil.roundUpToEven(canvasSize.width);
        int height = VvcSdkUtil.roundUpToEven(canvasSize.height);
        QPoint oldSize = new QPoint(width, height);
        storyboard.setProperty(16395, oldSize);
        return true;
    }

    /**
     * Sets each clip's transition animation config to 0 and writes the transition back to the
     * clip, skipping clips without one. Returns true for any non-null storyboard.
     */
    public static boolean clearTransitionAnimation(QStoryboard storyboard) {
        if (storyboard == null) {
            return false;
        }

        int clipCount = storyboard.getClipCount();
        QClip clip;
        QTransition transition;
        for (int i = 0; i < clipCount; i++) {
            clip = storyboard.getClip(i);
            if (null != clip) {
                Object objTrans = clip.getProperty(12294);
                if (null != objTrans) {
                    transition = (QTransition) objTrans;
                    transition.setAnimatedCfg(0);
                    clip.setProperty(12294, transition);
                }
            }
        }

        return true;
    }



}
