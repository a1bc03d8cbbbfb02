/*
 * Static helpers that move data between a VVC source model and the engine effect that draws it in
 * a storyboard. Reading goes from effect properties into the model: loadViewStateFromEffect and
 * updateTextAndViewState pull out crop, transform, view state and subtitle text. Writing goes the
 * other way: applyModel finds the model's effect through EffectHelper and then writes the media
 * source, ranges, mute, crop, transform and segmentation mask. It ORs the engine return codes
 * together, so any nonzero result means at least one step failed. Several writers then call
 * refreshGroupIfNeeded, which re-renders only models marked as group. Crop boxes use a 0–10000
 * scale, and full frame is (0, 0, 10000, 10000).
 */
package app.media4;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.dordeno.engine.component.template.XytManager;
import com.dordeno.engine.component.template.model.XytInfo;
import com.dordeno.engine.component.vvc.vvcsdk.XySDKClient;
import com.dordeno.engine.component.vvc.vvcsdk.model.VVCSourceModel;
import com.dordeno.engine.component.vvc.vvcsdk.model.VVCTextSource;
import com.dordeno.engine.component.vvc.vvcsdk.model.VVCTransformInfo;
import com.dordeno.engine.component.vvc.vvcsdk.model.VideoSpec;
import com.dordeno.engine.component.vvc.vvcsdk.model.editor.ScaleRotateViewState;
import com.dordeno.engine.component.vvc.vvcsdk.model.type.VVCSdkType;
import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;
import com.dordeno.mobile.component.smarttrim.QESmartClient;
import com.dordeno.mobile.component.smarttrim.PelteRex;

import java.util.ArrayList;
import java.util.List;

import transform.ModelConverter;
import transform.ViewStateHelper;
import appcontext.AppContextHolder;
import imaging.ImageInfo;

import jallarix.engine.QEngine;
import jallarix.engine.base.QAudioGain;
import jallarix.engine.base.QBubbleTextSource;
import jallarix.engine.base.QFaceDTUtils;
import jallarix.engine.base.QSegmentUtils;
import jallarix.engine.base.QStyle;
import jallarix.engine.base.QTransformInfo;
import jallarix.engine.base.QUtils;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.clip.QFade;
import jallarix.engine.clip.QKeyFrameTransformPosData;
import jallarix.engine.clip.QKeyFrameTransformRotationData;
import jallarix.engine.clip.QKeyFrameTransformScaleData;
import jallarix.engine.clip.QMediaMulSource;
import jallarix.engine.clip.QMediaSource;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QBitmap;
import jallarix.utils.QBitmapFactory;
import jallarix.utils.QColorSpace;
import jallarix.utils.QRect;

/**
 * VVC effect 相关的工具方法
 */
public class VVCEffectUtil {

    public static final String TAG = "VVCEffectUtil";

    /**
     * Builds a fresh view state from the effect's rectangle and stores it on the model. The
     * passed-in view state is used only in the null check. Crop and transform are read from the
     * properties that applyTransform writes, so a model that was applied can be rebuilt from its
     * effect.
     */
    public static void loadViewStateFromEffect(QEffect effect, ScaleRotateViewState scaleRotateViewState, VVCSourceModel sourceModel, VeMSize streamSize) {
        if (effect != null && scaleRotateViewState != null && sourceModel != null) {
            // A new instance is used, so the view state from a previous load is never changed in
            // place.
            ScaleRotateViewState viewState = new ScaleRotateViewState();

            //重新计算viewstate
            QRect effectRect = VVCEffectUtil.getEffectRect(effect);
            if (effectRect != null) {
                VvcEditorUtil.applyViewRect(viewState, streamSize, ModelConverter.toRect(effectRect));
                // The frame size starts equal to the view size that applyViewRect just computed.
                viewState.mFrameWidth = viewState.mWidth;
                viewState.mFrameHeight = viewState.mHeight;
            }

            //重新计算裁剪矩阵
            QRect crop = (QRect) effect.getProperty(4320);
            // Property 4320 wins only when it is present and not full frame. A missing or
            // full-frame value falls back to 4370, the property applyTransform writes the model
            // crop into.
            if (crop != null && !crop.equals(0, 0, 10000, 10000)) {//优先使用特有模板的裁剪
                sourceModel.setCrop(new VideoSpec(crop.left, crop.top, crop.right, crop.bottom));
            } else {
                QRect crop2 = (QRect) effect.getProperty(4370);
                if (crop2 != null) {
                    sourceModel.setCrop(new VideoSpec(crop2.left, crop2.top, crop2.right, crop2.bottom));
                }
            }

            // This is the same property applyTransform writes in both of its branches, so reading
            // it here completes the round trip.
            QTransformInfo qTransformInfo = (QTransformInfo) effect.getProperty(4369);
            if (qTransformInfo != null) {
                sourceModel.setVvcTransformInfo(ModelConverter.toVvcTransformInfo(qTransformInfo));
            }

            sourceModel.setScaleRotateViewState(viewState);
        }
    }

    /**
     * Copies the effect's subtitle entries into the model's text list. Each top-level bubble
     * source is normalised once, and the layout is redone for custom effects. The caller's view
     * state is then updated in place from the effect rectangle and stored on the model, so the
     * model and the caller share that one object.
     */
    public static void updateTextAndViewState(ScaleRotateViewState scaleRotateViewState, VVCSourceModel sourceModel, QEffect effect, VeMSize streamSize) {
        if (effect != null && scaleRotateViewState != null && sourceModel != null) {
            Object data = effect.getProperty(4185);
            if (data != null) {
                QMediaMulSource mulSource = (QMediaMulSource) data;
                List<VVCTextSource> textSources = new ArrayList<>();
                boolean bTextUpdated = false;
                // The loop also checks the array length, so a source count larger than the array
                // only skips the extra indices.
                for (int i = 0; i < mulSource.getSourceCount(); i++) {
                    if (i < mulSource.getSource().length) {
                        Object textData = mulSource.getSource()[i];
                        if (textData instanceof QBubbleTextSource) {//编辑字幕
                            QBubbleTextSource bubbleTextSource = (QBubbleTextSource) textData;
                            //子条目
                            if (bubbleTextSource.parentParamID > 0) {
                                continue;
                            }

                            // The conversion runs only while bit 0x200 is clear. 975 includes 512
                            // (0x200), so after one pass the flag is set and later calls skip the
                            // entry instead of scaling the spacing again.
                            if ((bubbleTextSource.nChangeFlag & 0x200) <= 0) {
                                bTextUpdated = true;
                                bubbleTextSource.nChangeFlag = 975;
                                bubbleTextSource.fontSize = 0.06f; //此处字体尺寸写死

                                // Word spacing is divided by 1000, which is why the conversion
                                // must stay one-time.
                                bubbleTextSource.tee.fWordSpace = bubbleTextSource.tee.fWordSpace / 1000.0f;

                                //行间距换算到 [-1, 10] 的范围
                                float fLineSpace = bubbleTextSource.tee.fLineSpace;
                                // Piecewise map into [-1, 10]. 0.023 gives (0.046 − 0.123) / 0.077
                                // = −1, and 0.05 gives about −0.30. Just below 0.1 the value nears
                                // 1. Above 0.1, (80·x + 1) / 9 starts at 1 and reaches the cap of
                                // 10 at x = 1.1125. Exactly 0.1, and anything below 0.023, becomes
                                // 1.
                                if (fLineSpace >= 0.023f && fLineSpace < 0.1f) {
                                    fLineSpace = Math.max(-1.0f, (2 * fLineSpace - 0.123f) / 0.077f);
                                } else if (fLineSpace > 0.1f) {
                                    fLineSpace = Math.min(10f, (80.0f * fLineSpace + 1.0f) / 9.0f);
                                } else {
                                    fLineSpace = 1;
                                }
                                bubbleTextSource.tee.fLineSpace = fLineSpace;
                            }

                            // The index i is the entry's position in the full source array,
                            // counting any skipped children.
                            VVCTextSource vvcTextSource = VVCTextSource.getTextSourceByBubbleTextSource(bubbleTextSource, sourceModel.getKey(), i);
                            textSources.add(vvcTextSource);
                        }
                    }
                }
                // This replaces the model's list every call, even when no bubble sources are
                // found.
                sourceModel.setTextSourceList(textSources);

                // The modified sources go back to the engine only if something was converted. The
                // group re-renders only when that write returns 0.
                if (bTextUpdated) {//写回修改后的字幕数据
                    if (effect.setProperty(4185, data) == 0) {
                        refreshGroupIfNeeded(sourceModel, effect);
                    }
                    if (isCustomFlagSet(effect)) {
                        Object textsource = mulSource.getSource()[0];
                        if (textsource instanceof QBubbleTextSource) {
                            QRect effectRect = VVCEffectUtil.getEffectRect(effect);
                            if (effectRect != null) {
                                Rect bgRect = new Rect(effectRect.left, effectRect.top, effectRect.right, effectRect.bottom);
                                Rect tempRect = bgRect;
                                // The bubble layout works in pixels, so the relative effect
                                // rectangle is scaled to the stream size first.
                                bgRect = ViewStateHelper.relativeToPixelRect(tempRect, streamSize.width, streamSize.height);

                                String filePath;
                                QBubbleTextSource inputSrc = (QBubbleTextSource) textsource;
                                XytInfo bubbleTemInfo = XytManager.getXytInfo(inputSrc.bubbleTemplateID);
                                // An unknown template id gives an empty path rather than null.
                                filePath = (bubbleTemInfo != null) ? bubbleTemInfo.filePath : "";

                                float widthRatio = BubbleLayout.measureScale(inputSrc, filePath, streamSize, bgRect);
                                QTransformInfo transformInfo = effect.get3DTransformInfo();
                                // With no 3D transform, the bubble is laid out with a Z angle of
                                // 0.
                                float angleZ = transformInfo != null ? transformInfo.mAngleZ : 0.0f;
                                BubbleLayout.applyBubbleRect(inputSrc, filePath, bgRect, angleZ, effect, streamSize, widthRatio);
                            }
                        }
                    }
                }
            }

            // The rectangle is read again here, after any layout change above, so the view state
            // reflects the final position.
            QRect effectRect = VVCEffectUtil.getEffectRect(effect);
            if (effectRect != null) {
                Rect rect = new Rect(effectRect.left, effectRect.top, effectRect.right, effectRect.bottom);
                Rect tempRect = rect;
                rect = ViewStateHelper.relativeToPixelRect(tempRect, streamSize.width, streamSize.height);
                scaleRotateViewState.mCenterPosX = rect.centerX();
                scaleRotateViewState.mCenterPosY = rect.centerY();
                scaleRotateViewState.mFrameWidth = rect.width();
                scaleRotateViewState.mFrameHeight = rect.height();
                // The view rect is recomputed from the new frame size. Without this it would keep
                // the old frame's bounds.
                scaleRotateViewState.mViewRect = ViewStateHelper.computeViewRect(scaleRotateViewState, rect.width(), rect.height());
            }

            sourceModel.setScaleRotateViewState(scaleRotateViewState);
        }
    }

    /**
     * Only group models call refreshGroup. Non-group effects are left to re-render on their own.
     */
    public static void refreshGroupIfNeeded(VVCSourceModel sourceModel, QEffect effect) {
        if (sourceModel.isGroup()) {
            //重新渲染
            effect.refreshGroup();
        }
    }

    /**
     * Returns 0 when the storyboard or effect is null, or the storyboard has no data clip.
     * Otherwise it returns whatever the root clip's removeEffect returns.
     */
    public static int removeEffect(QStoryboard storyboard, QEffect effect) {
        if (storyboard == null || effect == null) {
            return 0;
        }

        QClip root = storyboard.getDataClip();
        if (root != null) {
            return root.removeEffect(effect);
        }

        return 0;
    }

    /**
     * Applies the whole model to its effect. It returns 2 when the storyboard, model or effect is
     * missing; otherwise it returns the OR of every engine result.
     */
    public static int applyModel(QStoryboard storyboard, VVCSourceModel sourceModel, VeMSize streamSize) {
        if (storyboard == null || sourceModel == null) {
            return 2;
        }

        QEffect qEffect = EffectHelper.getSourceEffect(storyboard, sourceModel);
        if (qEffect == null) {
            return 2;
        }

        // Ranges are written only when the source was accepted (0) and the file type is 1. A
        // failed source write skips them but still runs the mute, transform and mask steps.
        int nRet = qEffect.setProperty(4104, new QMediaSource(0, false, sourceModel.getPath()));
        if (nRet == 0 && sourceModel.getFileType() == 1) {
            nRet |= VVCEffectUtil.applyRanges(sourceModel, storyboard);
        }

        //静音
        if (sourceModel.isMute()) {
            // Mute is only ever switched on here. A model that is not muted does not write false.
            nRet |= setMute(storyboard, sourceModel);
        }

        //设置裁剪
        nRet |= applyTransform(qEffect, sourceModel, streamSize);
        // The mask is set only when the model asks for one and SegmentUtil says the path can be
        // segmented.
        if (sourceModel.isSegMask() && SegmentUtil.canSegment(sourceModel.getPath())) {
            QBitmap qBitmap = loadSegMask(sourceModel);
            nRet |= VVCEffectUtil.setSegMaskBitmap(qEffect, qBitmap);
        }

        return nRet;
    }

    /**
     * Returns 1 when there is no storyboard, no data clip, no effect, or an index outside the
     * group's effect count. The count check comes before the effect lookup.
     */
    public static int setMute(QStoryboard qStoryboard, VVCSourceModel sourceModel) {
        if (qStoryboard == null) {
            return 1;
        }

        QClip root = qStoryboard.getDataClip();
        if (root == null) {
            return 1;
        }

        int groupId = sourceModel.getGroupId();
        int index = sourceModel.getIndex();
        boolean isMute = sourceModel.isMute();

        int effectCount = EffectHelper.getGroupEffectCount(root, groupId);
        if (index < 0 || index >= effectCount) {
            return 1;
        }

        QEffect effect = EffectHelper.getSourceEffect(qStoryboard, sourceModel);
        if (effect == null) {
            return 1;
        }

        // The group refresh runs whatever this write returns, and the write's result is what the
        // caller gets.
        int exportFlag = effect.setProperty(4148, isMute);
        refreshGroupIfNeeded(sourceModel, effect);
        return exportFlag;
    }

    /**
     * Only group id 1 is checked. Any other group leaves errCode at −1 and returns 1. A null
     * destination range is treated as invalid before any work.
     */
    public static int validateGroupSource(QStoryboard storyboard, VVCSourceModel sourceModel) {
        if (storyboard == null || sourceModel == null || sourceModel.getDestRange() == null) {
            return 1;
        }

        // The engine comes from the shared XySDKClient instance.
        QEngine engine = XySDKClient.getInstance().getVEEngine();

        int errCode = -1;
        int groupId = sourceModel.getGroupId();
        if (1 == groupId) {
            errCode = validateVideoSource(engine, storyboard, sourceModel);
        }

        return errCode == 0 ? 0 : 1;
    }

    /**
     * Checks run in order, and the first failure returns 1: format support, then readable video
     * info, then inserting the effect. A 0 result means the effect was inserted into the
     * storyboard as a side effect.
     */
    public static int validateVideoSource(QEngine engine, QStoryboard storyboard, VVCSourceModel sourceModel) {
        if (engine == null || storyboard == null || sourceModel == null) {
            return 1;
        }

        //check to see valid
        StyleUtils.checkFileEditable(sourceModel.getPath(), engine);
        if (!StyleUtils.isSupportedVideo(engine, sourceModel.getPath())) {
            return 1;
        }

        //validate video info
        if (QUtils.getVideoInfo(engine, sourceModel.getPath()) == null) {
            return 1;
        }

        //validate source
        int ret = EffectHelper.insertSourceEffect(storyboard, sourceModel);
        if (ret != 0) {
            return 1;
        }

        return 0;
    }

    public static int setVolume(QStoryboard qStoryboard, VVCSourceModel sourceModel) {
        if (qStoryboard == null || sourceModel == null) {
            return 1;
        }

        QClip root = qStoryboard.getDataClip();
        if (root == null) {
            return 1;
        }

        QEffect effect = EffectHelper.getSourceEffect(qStoryboard, sourceModel);
        if (effect == null) {
            return 1;
        }

        QAudioGain audioGain = new QAudioGain();
        // A model volume of 80 becomes a gain of 0.8.
        float volume = sourceModel.getVolume() / 100f;
        // The same gain is set at time positions 0 and −1, so the volume is constant across the
        // effect.
        audioGain.timePos = new int[]{0, -1};
        audioGain.gain = new float[]{volume, volume};
        return effect.setProperty(4209, audioGain);
    }

    /**
     * Copies each model text source onto the matching bubble sources. It writes the whole
     * multi-source back, refreshes group models, and then applies the model's 3D transform. The
     * return is the OR of the two engine results.
     */
    public static int applyTextSources(QStoryboard qStoryboard, VVCSourceModel sourceModel) {
        int ret = 1;
        if (qStoryboard == null || sourceModel == null) {
            return ret;
        }

        if (qStoryboard.getDataClip() == null) {
            return 1;
        }

        QEffect effect = EffectHelper.getSourceEffect(qStoryboard, sourceModel);
        if (effect == null) {
            return 1;
        }

        QMediaMulSource mulSource = (QMediaMulSource) effect.getProperty(4185);
        if (mulSource != null) {
            Object[] sources = mulSource.getSource();
            if (sources != null && sources.length > 0) {
                // The loops are nested, so one text source can update several bubble entries: its
                // own entry and every child whose parent id matches.
                for (VVCTextSource textSource : sourceModel.getTextSourceList()) {
                    for (Object item : sources) {
                        if (item instanceof QBubbleTextSource) {
                            QBubbleTextSource bubbleTextSource = (QBubbleTextSource) item;
                            int parentParamID = bubbleTextSource.parentParamID;
                            //子条目按父条目的 paramId 匹配
                            if (parentParamID > 0 && textSource.paramId == parentParamID) {
                                textSource.toBubbleTextSource(bubbleTextSource);
                            } else if (textSource.paramId == bubbleTextSource.paramId) {
                                textSource.toBubbleTextSource(bubbleTextSource);
                            }
                        }
                    }
                }
            }
        }

        ret = effect.setProperty(4185, mulSource);
        refreshGroupIfNeeded(sourceModel, effect);
        if (sourceModel.getVvcTransformInfo() != null) {
            QTransformInfo info = ModelConverter.toQTransformInfo(sourceModel.getVvcTransformInfo());
            if (info != null) {
                // A nonzero result from either the text write or the transform write makes the
                // return nonzero.
                return effect.set3DTransformInfo(info) | ret;
            }
        }
        return ret;
    }

    /**
     * Returns the effect it tried to remove, or null if none was found at that group and index.
     * removeEffect ignores a null effect.
     */
    public static QEffect removeEffectAt(QStoryboard storyboard, int groupId, int index) {
        if (storyboard == null) {
            return null;
        }

        QEffect effect = EffectHelper.getGroupEffect(storyboard.getDataClip(), groupId, index);

        removeEffect(storyboard, effect);

        return effect;
    }

    /**
     * Scans the group in index order and compares property 4302 with the key. The key must not be
     * null, because key.equals is called on it.
     */
    public static boolean containsKeyInGroup(QStoryboard qStoryboard, String key, int groupId) {
        if (qStoryboard == null) {
            return false;
        }

        int count = EffectHelper.getGroupEffectCount(qStoryboard.getDataClip(), groupId);
        if (count <= 0) {
            return false;
        }

        for (int i = 0; i < count; i++) {
            QEffect effect = EffectHelper.getGroupEffect(qStoryboard.getDataClip(), groupId, i);
            if (effect != null) {
                String keyInEffect = (String) effect.getProperty(4302);
                if (key.equals(keyInEffect)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns 2 for a null effect and 4 when the effect has no subtype-108 sub item. Otherwise it
     * returns the engine result of setting the bitmap. setSegMaskSubItem creates that sub item.
     */
    public static int setSegMaskBitmap(QEffect qEffect, QBitmap segMaskBitmap) {
        if (qEffect == null) {
            return 2;
        }

        QEffect segMask = qEffect.getSubItemEffect(108, 0.0f);
        if (segMask == null) {
            return 4;
        }

        return segMask.setProperty(4330, segMaskBitmap);
    }

    /**
     * Finds a crop box on the 0–10000 scale that fits the preview's aspect ratio. Crop levels up
     * to 4 use the smart-trim auto-crop recommendation; higher levels use face detection. Both
     * paths return null when the image size is 0, and the face path also returns null when no face
     * is found.
     */
    public static VideoSpec computePelteRex(float previewWidth, float previewHeight, String filePath) {
        int level = XySDKClient.getInstance().getCropLevel();
        if (level <= 4) {
            int[] info = new int[4];
            PelteRex pelteRex = QESmartClient.createPelteRex();
            // The recommended box is written into info as x, y, w, h.
            pelteRex.autoCropGetRecommendBoxFromPath(filePath,
                    previewWidth / previewHeight,
                    true, true, true, level, false, 0.5f, 3, info);

            ImageInfo imgInfo = MatchResultHandler.getImageInfo(XySDKClient.getInstance().getVEEngine(), filePath);
            // The crop helper is released before this early return, as it is on the normal path.
            if (imgInfo.width == 0 || imgInfo.height == 0) {
                pelteRex.autoCropRelease();
                return null;
            }

            //推荐框为像素坐标 (x, y, w, h)，转换为万分比坐标
            int leftPos = info[0] * 10000 / imgInfo.width;
            int topPos = info[1] * 10000 / imgInfo.height;

            int outLeft = leftPos;
            int outTop = topPos;
            int outRight = (info[0] + info[2]) * 10000 / imgInfo.width;
            int outBottom = (info[1] + info[3]) * 10000 / imgInfo.height;

            pelteRex.autoCropRelease();
            return new VideoSpec(outLeft, outTop, outRight, outBottom);
        } else {
            Rect outRect = new Rect(0, 0, 0, 0);
            QFaceDTUtils faceDTUtils = new QFaceDTUtils();
            // Create must run before DetectFaceByImage. Destroy is called on each of the three
            // ways out of this branch.
            faceDTUtils.Create(XySDKClient.getInstance().getVEEngine(), AppContextHolder.context, "");
            QFaceDTUtils.QFaceDTResult faceDTResult = new QFaceDTUtils.QFaceDTResult();
            faceDTUtils.DetectFaceByImage(filePath, faceDTResult);
            if (faceDTResult.faceCount > 0) {
                // Only the first detected face decides the shift.
                QRect rect = faceDTResult.faceinfo[0].faceRect;
                int faceCenterX = rect.left + (rect.right - rect.left) / 2;
                int faceCenterY = rect.top + (rect.bottom - rect.top) / 2;
                ImageInfo imgInfo = MatchResultHandler.getImageInfo(XySDKClient.getInstance().getVEEngine(), filePath);
                if (imgInfo.width == 0 || imgInfo.height == 0) {
                    faceDTUtils.Destroy();
                    return null;
                }

                float scale = 1f;
                float imgScale = 1f;
                int cropWidth, cropHeight;
                float widthAdjust = 0f;
                float heightAdjust = 0f;

                float imgaspectRatio = (float) imgInfo.width / imgInfo.height;
                float previewAspectRatio = (previewWidth * 1.0f) / (previewHeight) * 1.0f;
                // imgScale compares the two aspect ratios. scale is that ratio or its inverse,
                // whichever is at most 1, and it sets the crop's size along the cropped axis.
                imgScale = imgaspectRatio / previewAspectRatio;

                if (imgScale > 1) {
                    scale = 1 / imgScale;
                } else {
                    scale = imgScale;
                }

                // posX centres the crop. It is used as the top offset in the vertical branch and
                // the left offset in the horizontal one.
                int posX = (int) (((1 - scale) * 10000) / 2.0f);
                // Example: image 1000×2000 (0.5) and preview 1:1. scale is 0.5 and posX is 2500,
                // so the crop starts at top 2500 and bottom 7500. A face at Y 1000 shifts it by
                // −min(4000, 2500) = −2500, giving top 0 and bottom 5000.
                if (previewAspectRatio > imgaspectRatio) {
                    cropHeight = (int) ((scale * 10000));

                    outRect.top = posX;
                    outRect.right = 10000;
                    outRect.bottom = cropHeight + posX;

                    //垂直方向按人脸位置移动
                    if (faceCenterY > 5000) {
                        heightAdjust = Math.min(faceCenterY - 5000, (1 - imgScale) * 5000);
                    } else {
                        heightAdjust = -Math.min(5000 - faceCenterY, (1 - imgScale) * 5000);
                    }

                    outRect.top = (int) (outRect.top + heightAdjust);
                    outRect.bottom = (int) (outRect.bottom + heightAdjust);
                } else {
                    cropWidth = (int) ((scale * 10000));

                    outRect.left = posX;
                    outRect.right = cropWidth + posX;
                    outRect.bottom = 10000;

                    //水平方向按人脸位置移动
                    if (faceCenterX > 5000) {
                        widthAdjust = Math.min(faceCenterX - 5000, (1 - previewAspectRatio / imgaspectRatio) * 5000);
                    } else {
                        widthAdjust = -Math.min(5000 - faceCenterX, (1 - previewAspectRatio / imgaspectRatio) * 5000);
                    }
                    outRect.left = (int) (outRect.left + widthAdjust);
                    outRect.right = (int) (outRect.right + widthAdjust);
                }
            } else {
                faceDTUtils.Destroy();
                return null;
            }
            faceDTUtils.Destroy();
            return new VideoSpec(outRect.left, outRect.top, outRect.right, outRect.bottom);
        }
    }

    /**
     * Sets a centred crop so the model's content aspect matches the given frame. The content size
     * comes from the model's stored view state, or from its view rect when that size is not
     * positive.
     */
    public static void applyAspectCrop(VVCSourceModel sourceModel, ScaleRotateViewState scaleRotateViewState) {
        if (sourceModel == null || sourceModel.getScaleRotateViewState() == null || scaleRotateViewState == null) {
            return;
        }
        ScaleRotateViewState viewState = sourceModel.getScaleRotateViewState();
        float dataWidth = viewState.mWidth;
        float dataHeight = viewState.mHeight;
        //宽高无效时使用 mViewRect 的尺寸
        RectF frame = viewState.mViewRect;
        if ((dataWidth <= 0 || dataHeight <= 0) && frame != null) {
            dataWidth = (int) frame.width();
            dataHeight = (int) frame.height();
        }

        // Ratios are height over width. A frame taller than the content trims top and bottom;
        // otherwise left and right are trimmed.
        float aspectRatio = dataHeight / dataWidth;
        float viewAspectRatio = scaleRotateViewState.mFrameHeight / scaleRotateViewState.mFrameWidth;
        if (viewAspectRatio > aspectRatio) {//上下裁剪
            // Example: content 1000×500 (0.5) in an 800×800 frame. (800 − 400)·10000 / 2 / 800 =
            // 2500, so the crop is (0, 2500, 10000, 7500).
            float top = ((scaleRotateViewState.mFrameHeight - scaleRotateViewState.mFrameWidth * aspectRatio) * 10000) / 2;
            top = top / scaleRotateViewState.mFrameHeight;

            VideoSpec crop = new VideoSpec(0, (int) top, 10000, 10000 - (int) top);
            sourceModel.setCrop(crop);
        } else {//左右裁剪
            // Example: content 500×1000 (2) in an 800×800 frame. (800 − 400)·10000 / 2 / 800 =
            // 2500, so the crop is (2500, 0, 7500, 10000).
            float left = ((scaleRotateViewState.mFrameWidth - scaleRotateViewState.mFrameHeight / aspectRatio) * 10000) / 2;
            left = left / scaleRotateViewState.mFrameWidth;

            VideoSpec crop = new VideoSpec((int) left, 0, 10000 - (int) left, 10000);
            sourceModel.setCrop(crop);
        }
    }

    /**
     * Works the same way as applyAspectCrop, but the content width and height are passed in
     * directly. There are no null checks, so both objects must be present.
     */
    public static void applyAspectCropRatio(float width, float height, VVCSourceModel sourceModel, ScaleRotateViewState scaleRotateViewState) {
        float aspectRatio = height / width;
        float viewAspectRatio = scaleRotateViewState.mFrameHeight / scaleRotateViewState.mFrameWidth;
        if (viewAspectRatio > aspectRatio) {//上下裁剪
            float top = ((scaleRotateViewState.mFrameHeight - scaleRotateViewState.mFrameWidth * aspectRatio) * 10000) / 2;
            top = top / scaleRotateViewState.mFrameHeight;

            VideoSpec crop = new VideoSpec(0, (int) top, 10000, 10000 - (int) top);
            sourceModel.setCrop(crop);
        } else {//左右裁剪
            float left = ((scaleRotateViewState.mFrameWidth - scaleRotateViewState.mFrameHeight / aspectRatio) * 10000) / 2;
            left = left / scaleRotateViewState.mFrameWidth;

            VideoSpec crop = new VideoSpec((int) left, 0, 10000 - (int) left, 10000);
            sourceModel.setCrop(crop);
        }
    }

    /**
     * Uses a ready-made segmentation bitmap when SegmentUtil has one. Otherwise the engine runs
     * segmentation on a blank bitmap sized by createBlankBitmap. Any Throwable is printed and
     * gives null, and the segment helper is always destroyed once it has been created.
     */
    public static QBitmap loadSegMask(VVCSourceModel sourceModel) {
        Bitmap blendBmp = SegmentUtil.getSegmentByType(sourceModel.getPath(), sourceModel.getSegMask());
        if (blendBmp == null) {//没有现成的遮罩时由引擎生成
            QBitmap segBmp = null;
            try {
                ImageInfo info = MatchResultHandler.getImageInfo(XySDKClient.getInstance().getVEEngine(), sourceModel.getPath());
                QSegmentUtils segUtil = new QSegmentUtils();
                segUtil.Create(XySDKClient.getInstance().getVEEngine(), AppContextHolder.context, "");
                try {
                    QBitmap tmp = createBlankBitmap(info);
                    segBmp = segUtil.GetMaskByBMP(tmp, 0);
                } finally {
                    segUtil.Destroy();
                }
                return segBmp;
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return segBmp;
        }

        return QBitmapFactory.createQBitmapFromBitmap(blendBmp);
    }

    /**
     * Example: 1920×1080 becomes 448×252 and 1080×1920 becomes 252×448. Square input such as
     * 500×500 becomes 448×448. Sizes with both sides under 448, or with a zero side, are passed
     * through unchanged.
     */
    public static QBitmap createBlankBitmap(ImageInfo info) {
        int width = 448;
        int height = 448;
        if (info.width == 0 || info.height == 0) {
            return QBitmapFactory.createQBitmapBlank(info.width, info.height, QColorSpace.QPAF_RGB32_A8R8G8B8);
        }

        //宽高都小于 448 时保持原尺寸
        if (info.width < width && info.height < height) {
            return QBitmapFactory.createQBitmapBlank(info.width, info.height, QColorSpace.QPAF_RGB32_A8R8G8B8);
        }

        if (info.width > info.height) {
            // The longer side is pinned to 448 and the shorter side scaled by the aspect ratio,
            // with the result truncated to an int.
            height = (int) (width * 1f / (info.width * 1f / info.height));
        } else {
            width = (int) (height * 1f / (info.height * 1f / info.width));
        }

        return QBitmapFactory.createQBitmapBlank(width, height, QColorSpace.QPAF_RGB32_A8R8G8B8);
    }

    /**
     * Attaches a subtype-108 sub item that uses the default seg-mask filter, then sets the mask
     * bitmap on it as setSegMaskBitmap does. The first nonzero engine result is returned, or 4 if
     * the sub item cannot be found after insertion.
     */
    public static int setSegMaskSubItem(QEffect effect, QBitmap mask) {
        int setSubItem = effect.setProperty(4297, Boolean.FALSE);
        if (setSubItem != 0) {
            return setSubItem;
        }
        QEffect.QEffectSubItemSource qEffectSubItemSource = new QEffect.QEffectSubItemSource();
        qEffectSubItemSource.m_fLayerID = 0;
        qEffectSubItemSource.m_nEffctSubType = 108;
        qEffectSubItemSource.m_nFrameType = 1;
        String maskPath = XySDKClient.getInstance().getDefaultSegMaskFilterPath();
        qEffectSubItemSource.m_mediaSource = new QMediaSource(0, false, maskPath);
        qEffectSubItemSource.m_nEffectMode = 1;
        // If the first returned source has subtype 1, the new item goes at index 1 after it;
        // otherwise it goes at index 0.
        QEffect.QEffectSubItemSource[] sources = effect.getSubItemSourceList(1, 2);
        if (sources != null
                && sources.length > 0
                && sources[0] != null
                && sources[0].m_nEffctSubType == 1) {
            setSubItem = effect.setSubItemSourceFromIndex(qEffectSubItemSource, 1);
        } else {
            setSubItem = effect.setSubItemSourceFromIndex(qEffectSubItemSource, 0);
        }

        if (setSubItem != 0) {
            return setSubItem;
        }

        QEffect segMask = effect.getSubItemEffect(108, 0.0f);
        if (segMask == null) {
            return 4;
        }
        return segMask.setProperty(4330, mask);
    }

    /**
     * Returns 2 for a null effect. Any engine failure is reported as 1.
     */
    public static int setFadeIn(QEffect effect, boolean sameWithTransition, int duration) {
        if (effect == null) {
            return 2;
        }
        int nFadeInDuration = computeFadeDuration(sameWithTransition, duration);
        // The fade runs from 0 to 100 over the computed length.
        int nRet = effect.setProperty(4116, new QFade(nFadeInDuration, 0, 100));
        if (nRet != 0) {
            return 1;
        }
        return nRet;
    }

    /**
     * Unlike setFadeIn, a null effect returns 1 here. The fade runs from 100 to 0.
     */
    public static int setFadeOut(QEffect effect, boolean sameWithTransition, int srcDuration) {
        if (effect == null) {
            return 1;
        }
        int nFadeOutDuration = computeFadeDuration(sameWithTransition, srcDuration);
        int nRet = effect.setProperty(4117, new QFade(nFadeOutDuration, 100, 0));
        if (nRet != 0) {
            return 1;
        }
        return nRet;
    }

    /**
     * Example: a time of 3000 is below 4000, so the fade is 1500. A time of 5000 is capped at
     * 2000. Any time gives 0 when the fade matches the transition.
     */
    public static int computeFadeDuration(boolean sameWithTransition, int time) {
        if (sameWithTransition) {
            return 0;
        } else {
            if (time < FADE_LIMIT * 2) {
                return time / 2;
            } else {
                return FADE_LIMIT;
            }
        }
    }

    /**
     * Cap on the computed fade length. Sources shorter than twice this value get half their own
     * length instead.
     */
    public static final int FADE_LIMIT = 2000;

    /**
     * Loads every source model from the storyboard and keeps those whose group id matches the
     * type's code, in the original order.
     */
    public static List<VVCSourceModel> getSourceModelsByType(QStoryboard qStoryboard, VeMSize streamSize, VVCSdkType.VVCSourceType sourceType) {
        List<VVCSourceModel> sourceModels = VvcSourceModels.getAllSourceModels(qStoryboard, streamSize);
        List<VVCSourceModel> sourceList = new ArrayList<>();
        int groupId = EffectHelper.getSourceTypeCode(sourceType);
        for (int i = 0; i < sourceModels.size(); i++) {
            VVCSourceModel sourceModel = sourceModels.get(i);
            if (sourceModel.getGroupId() == groupId) {
                sourceList.add(sourceModel);
            }
        }
        return sourceList;
    }

    public static boolean hasSubItem(QEffect effect) {
        if (effect == null) {
            return false;
        }

        // Subtype 108 is the sub item that setSegMaskSubItem creates and setSegMaskBitmap writes
        // to.
        return effect.getSubItemEffect(108, 0.0f) != null;

    }


    /**
     * 获取 effect 的类型
     */
    public static int getEffectType(QEffect effect) {
        // Gives 0 when the effect or its type property is missing.
        int iType = 0;
        if (effect != null) {
            Object property = effect.getProperty(4099);
            if (property != null) {
                iType = (Integer) property;
            }
        }
        return iType;
    }

    /**
     * Gives one entry per template property, in template order. A value set on the effect wins;
     * otherwise the template's current value is used. A null effect therefore gives all defaults,
     * and a template with no properties gives null.
     */
    public static QStyle.QEffectPropertyData[] getEffectPropertyData(QEffect effect, long templateId) {
        QStyle.QEffectPropertyInfo[] infos = StyleUtils.getEffectPropertyInfo(templateId);
        if (infos == null || infos.length <= 0) {
            return null;
        }

        QStyle.QEffectPropertyData[] datas = new QStyle.QEffectPropertyData[infos.length];
        int index = 0;
        for (QStyle.QEffectPropertyInfo info : infos) {
            QStyle.QEffectPropertyData data = effect != null ? effect.getEffectPropData(info.id) : null;
            //effect 中没有时使用模板的当前值
            if (data == null) {
                data = new QStyle.QEffectPropertyData();
                data.mID = info.id;
                data.mValue = info.cur_value;
            }
            datas[index++] = data;
        }
        return datas;
    }

    /**
     * Depth-first walk. Type-120 effects are containers: they are recursed into and never added.
     * Every other child is appended in index order, and null children are skipped.
     */
    public static void collectEffects(List<QEffect> outEffects, QEffect effect, QStoryboard storyboard) {
        int subCount = effect.getEffectCount();
        for (int j = 0; j < subCount; j++) {
            QEffect subEffect = effect.getEffectByIndex(j);
            if (subEffect == null) {
                continue;
            }
            int effectType = getEffectType(subEffect);
            if (effectType == 120) {
                collectEffects(outEffects, subEffect, storyboard);
            } else {
                outEffects.add(subEffect);
            }
        }
    }

    /**
     * Starts from the root clip's type-120 group and flattens every nested group into one list of
     * leaf effects.
     */
    public static List<QEffect> collectAllEffects(QStoryboard storyboard) {
        List<QEffect> list = new ArrayList<>();
        if (storyboard != null) {
            QClip root = storyboard.getDataClip();
            if (root != null) {
                int groupCount = EffectHelper.getGroupEffectCount(root, 120);
                if (groupCount > 0) {
                    for (int i = 0; i < groupCount; i++) {
                        QEffect effect = EffectHelper.getGroupEffect(root, 120, i);
                        collectEffects(list, effect, storyboard);//递归处理ClipGroup
                    }
                }
            }
        }
        return list;
    }


    /**
     * Each model's index is its position in the input list, so skipped nulls still use up an
     * index. Every model is marked as group, so later writes through refreshGroupIfNeeded will
     * call refreshGroup.
     */
    public static List<VVCSourceModel> toSourceModels(List<QEffect> effects, QStoryboard qStoryboard, VeMSize streamSize) {
        List<VVCSourceModel> list = new ArrayList<>();
        for (int i = 0; i < effects.size(); i++) {
            QEffect effect = effects.get(i);
            if (effect == null) {
                continue;
            }
            int groupID = getEffectType(effect);
            VVCSdkType.VVCSourceType sourceType = EffectHelper.getSourceTypeFromCode(groupID);
            VVCSourceModel sourceModel = VVCSourceModel.getVVCSourceModelByVideoEffect(qStoryboard, effect, groupID, i, sourceType, streamSize); //直接解析Effect
            sourceModel.setGroup(true);
            list.add(sourceModel);
        }
        return list;
    }

    /**
     * Returns 2 when a range, the model, the storyboard or the effect is missing. The raw range is
     * written only after the source range succeeds, so the first failing engine code is returned.
     */
    public static int applyRanges(VVCSourceModel sourceModel, QStoryboard qStoryboard) {
        if (sourceModel == null || sourceModel.getSrcRange() == null || sourceModel.getDestRange() == null || qStoryboard == null) {
            return 2;
        }

        QEffect qEffect = EffectHelper.getGroupEffect(qStoryboard.getDataClip(), sourceModel.getGroupId(), sourceModel.getIndex());
        if (qEffect == null) {
            return 2;
        }

        int nRet = qEffect.setProperty(4108, ModelConverter.toQRange(sourceModel.getSrcRange()));
        if (nRet == 0) {
            nRet = qEffect.setProperty(4189, ModelConverter.toQRange(sourceModel.getRawRange()));
        }

        return nRet;
    }

    /**
     * A bubble source resolves to its template file, or "" when the template is unknown or its
     * file is missing. A plain string source is returned as it is, without an existence check. Any
     * other case gives "".
     */
    public static String getBubbleFilePath(QEffect effect) {
        String filePath = "";

        if (effect != null) {
            QMediaSource mediaSource = (QMediaSource) effect.getProperty(4104);
            if (mediaSource != null) {
                Object source = mediaSource.getSource();
                if (source instanceof QBubbleTextSource) {
                    long bubbleID = ((QBubbleTextSource) source).getBubbleTemplateID();
                    XytInfo xytInfo = XytManager.getXytInfo(bubbleID);
                    filePath = xytInfo != null ? xytInfo.filePath : "";

                    if (TextUtils.isEmpty(filePath) || !FileUtils2.exists(filePath)) {
                        filePath = "";//文件不存在
                    }
                } else if (source instanceof String) {
                    filePath = (String) source;
                }
            }
        }

        return filePath;
    }

    /**
     * Reads property 4111 rather than the 4104 source used by getBubbleFilePath. Returns "" when
     * there is no source.
     */
    public static String getMediaPath(QEffect effect) {
        if (effect != null) {
            QMediaSource ms = (QMediaSource) effect.getProperty(4111);
            if (ms != null) {
                return (String) ms.getSource();
            }
        }
        return "";
    }

    /**
     * Returns the path only when it is a non-empty string that exists on disk; otherwise it
     * returns "".
     */
    public static String getEffectFilePath(QEffect effect) {
        if (effect != null) {
            Object property = effect.getProperty(4103);
            if (property instanceof String) {
                String filePath = (String) property;
                if (!TextUtils.isEmpty(filePath) && FileUtils2.exists(filePath)) {
                    return filePath;
                }
            }
        }
        return "";
    }

    public static boolean isCustomFlagSet(QEffect effect) {
        if (effect == null) {
            return false;
        }

        // A null or non-Boolean property counts as not set.
        return Boolean.TRUE.equals(effect.getProperty(4325));
    }

    /**
     * Returns an origin-based rectangle of the frame size. When either frame side is not positive,
     * it uses the view rect's size, truncated to an int; if there is no view rect, the
     * non-positive sizes are kept.
     */
    public static RectF toRectF(ScaleRotateViewState viewState) {
        if (viewState == null) {
            return null;
        }
        float frameWidth = viewState.mFrameWidth;
        float frameHeight = viewState.mFrameHeight;
        RectF displayRect = viewState.mViewRect;
        if (frameWidth <= 0 || frameHeight <= 0) {
            if (displayRect != null) {
                frameWidth = (int) displayRect.width();
                frameHeight = (int) displayRect.height();
            }
        }

        return new RectF(0, 0, frameWidth, frameHeight);
    }

    /**
     * 按 SourceModel 设置裁剪区域与变换信息
     */
    public static int applyTransform(QEffect qEffect, VVCSourceModel sourceModel, VeMSize streamSize) {
        VideoSpec crop = sourceModel.getCrop();
        VVCTransformInfo vvcTransformInfo = sourceModel.getVvcTransformInfo();
        if (crop == null) {
            // A missing crop is written as full frame, so a previous crop is cleared.
            crop = new VideoSpec(0, 0, 10000, 10000);
        }

        int result1 = 0;
        // The 3D transform is recomputed only when the mission model carries a video spec. It is
        // rebuilt from the display rect scaled to the stream size and merged with the old
        // transform info.
        if (sourceModel.getMediaMissionModel() != null && sourceModel.getMediaMissionModel().getVideoSpec() != null) {
            //切换比例需要转换
            RectF displayRect = ViewStateHelper.getDisplayRect(sourceModel.getScaleRotateViewState());
            Rect effectRect = ConvertUtils2.toScaledRect(displayRect, streamSize.width, streamSize.height);
            QTransformInfo oldInfo = qEffect.get3DTransformInfo();
            QTransformInfo qTransformInfo = ModelConverter.toTransformInfo(effectRect, oldInfo);
            if (qTransformInfo != null) {
                result1 = qEffect.set3DTransformInfo(qTransformInfo);
            }
        }

        int result = qEffect.setProperty(4370,
                ModelConverter.toQRect(crop));

        // All three writes are ORed, so a failure in one does not stop the others.
        result |= result1;
        if (vvcTransformInfo != null) {
            result |= qEffect.setProperty(4369, ModelConverter.toQTransformInfo(vvcTransformInfo));
        } else {//没有变换信息时还原为默认变换
            // A default QTransformInfo overwrites any earlier transform when the model has none.
            QTransformInfo transformInfo = new QTransformInfo();
            result |= qEffect.setProperty(4369, transformInfo);
        }
        return result;
    }

    /**
     * 按 key 校验后移除对应的 effect
     */
    public static boolean ensureEffect(QStoryboard qStoryboard, VVCSourceModel sourceModel) {
        String key = sourceModel.getKey();
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        if (EffectHelper.isSpecialType(sourceModel.getGroupId()) && !containsKeyInGroup(qStoryboard, key, sourceModel.getGroupId())) {
            return false;
        }

        QEffect observedEffect = removeEffectAt(qStoryboard, sourceModel.getGroupId(), sourceModel.getIndex());
        return observedEffect != null;
    }

    /**
     * Returns 100 when no gain is set. Otherwise it is the first gain ×100 truncated, so the 0.8
     * written by setVolume reads back as 80.
     */
    public static int getVolumePercent(QEffect effect) {
        int percent = 100;
        if (effect != null) {
            Object temp = effect.getProperty(4209);
            if (temp != null) {
                float[] gains = ((QAudioGain) temp).gain;
                if (gains != null && gains.length > 0) {
                    float percentF = gains[0] * 100;
                    percent = (int) percentF;
                }
            }
        }
        return percent;
    }

    //是否静音
    public static boolean isMuted(QEffect effect) {
        boolean mIsMueMode = false;
        if (effect != null) {
            // This reads the same property that setMute writes.
            mIsMueMode = (Boolean) effect.getProperty(4148);
        }
        return mIsMueMode;
    }

    /**
     * Custom effects take their position from the bounding box of the 3D transform, and null when
     * they have none. All other effects use their stored rectangle property.
     */
    public static QRect getEffectRect(QEffect effect) {
        if (isCustomFlagSet(effect)) { //自定义效果的位置来自 3D 变换信息
            QTransformInfo transformInfo = effect.get3DTransformInfo();
            if (transformInfo != null) {
                return ModelConverter.getBoundingRect(transformInfo);
            }
            return null;
        }
        return (QRect) effect.getProperty(4102);
    }

    /**
     * This and the two getters below return null for a null effect. Otherwise they return the
     * keyframe property cast to its type.
     */
    public static QKeyFrameTransformPosData getPosKeyFrame(QEffect effect) {
        if (effect != null) {
            return (QKeyFrameTransformPosData) effect.getProperty(4232);
        }
        return null;
    }

    public static QKeyFrameTransformScaleData getScaleKeyFrame(QEffect effect) {
        if (effect != null) {
            return (QKeyFrameTransformScaleData) effect.getProperty(4236);
        }
        return null;
    }

    public static QKeyFrameTransformRotationData getRotationKeyFrame(QEffect effect) {
        if (effect != null) {
            return (QKeyFrameTransformRotationData) effect.getProperty(4234);
        }
        return null;
    }
}
