/*
 * Static helpers that prepare a source model for the editor: they choose its crop, size and place
 * its on-screen view state, and align its time ranges with the underlying file. Crop selection in
 * updateCrop and initCrop follows one order: a video spec carried by the media mission wins, then
 * the spec from computePelteRex when the flag is set, then a rect or aspect fallback. View sizing
 * runs as a chain: fitViewToSpec calls computeFrameSize, which calls applyTemplateRegion, which
 * calls applyViewRect. Each step writes into the same ScaleRotateViewState held by the source
 * model, so later steps read fields that earlier ones set. normalizeSource separately rewrites the
 * source and trim ranges, the file type and the mute flag.
 */
package app.media4;

import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.dordeno.engine.component.vvc.vvcsdk.XySDKClient;
import com.dordeno.engine.component.vvc.vvcsdk.model.MediaMissionModel;
import com.dordeno.engine.component.vvc.vvcsdk.model.VVCSourceModel;
import com.dordeno.engine.component.vvc.vvcsdk.model.VVCTransformInfo;
import com.dordeno.engine.component.vvc.vvcsdk.model.VeRange;
import com.dordeno.engine.component.vvc.vvcsdk.model.VideoSpec;
import com.dordeno.engine.component.vvc.vvcsdk.model.editor.ScaleRotateViewState;
import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

import jallarix.engine.QEngine;
import jallarix.engine.base.QStyle;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.LogUtils;
import jallarix.utils.QRect;
import jallarix.utils.QSize;

import imaging.ImageInfo;
import transform.ViewStateHelper;

public class VvcEditorUtil {

    /**
     * Log tag for the rect traces written by applyViewRect and applyTemplateRegion.
     */
    public static final String TAG = "VVCEditorUtil";

    /**
     * Sets the crop from the first available choice: the mission's video spec, then the
     * computePelteRex spec when isEnablePelteRex is set, else a rect from
     * ClipUtils.computeCropRect using the image size and the storyboard source size. A null model,
     * a null storyboard or an empty path changes nothing.
     */
    public static void updateCrop(QStoryboard qStoryboard, VVCSourceModel vvcSourceModel, boolean isEnablePelteRex) {
        if (vvcSourceModel == null || qStoryboard == null || TextUtils.isEmpty(vvcSourceModel.getPath())) {
            return;
        }
        MediaMissionModel mission = vvcSourceModel.getMediaMissionModel();
        // Transform info is copied before the spec check, so it is kept on every later path,
        // including when no spec follows.
        if (mission != null) {
            VVCTransformInfo transformInfo = mission.getTransformInfo();
            if (transformInfo != null) {
                vvcSourceModel.setVvcTransformInfo(transformInfo);
            }
            VideoSpec videoSpec = mission.getVideoSpec();
            if (videoSpec != null) {
                vvcSourceModel.setCrop(videoSpec);
                return;
            }
        }
        // Without a source size from the storyboard, no crop is set at all.
        VeMSize veMSize = ClipUtils.getSourceSize(qStoryboard, vvcSourceModel.getKey());
        if (veMSize != null) {
            ImageInfo bounds = MatchResultHandler.getImageInfo(XySDKClient.getInstance().getVEEngine(), vvcSourceModel.getPath());
            // A zero image dimension leaves the crop unset instead of computing a rect from it.
            if (bounds.height == 0 || bounds.width == 0)
                return;
            if (isEnablePelteRex) {
                VideoSpec videoSpec = VVCEffectUtil.computePelteRex(veMSize.width, veMSize.height, vvcSourceModel.getPath());
                if (videoSpec != null) {
                    vvcSourceModel.setCrop(videoSpec);
                    return;
                } else {
                    QRect qRect = ClipUtils.computeCropRect(bounds.width, bounds.height, veMSize.width, veMSize.height);
                    vvcSourceModel.setCrop(new VideoSpec(qRect.left, qRect.top, qRect.right, qRect.bottom));
                    return;
                }
            }
            QRect qRect = ClipUtils.computeCropRect(bounds.width, bounds.height, veMSize.width, veMSize.height);
            vvcSourceModel.setCrop(new VideoSpec(qRect.left, qRect.top, qRect.right, qRect.bottom));
        }
    }



    /**
     * 根据 VeMSize 创建默认 ViewState
     */
    public static ScaleRotateViewState createViewState(
            VVCSourceModel source,
            QEngine engine,
            VeMSize fullSize) {

        // Missing inputs yield null, and so does any exception thrown while building the state.
        if (engine == null || fullSize == null || source == null) {
            return null;
        }

        // The mission's file path is preferred; the source's own path is used when the mission is
        // absent or its path is empty.
        String filePath = "";
        if (source.getMediaMissionModel() != null) {
            filePath = source.getMediaMissionModel().getFilePath();
        }
        if (TextUtils.isEmpty(filePath)) {
            filePath = source.getPath();
        }

        try {
            ScaleRotateViewState viewState =
                    ViewStateHelper.buildViewState(
                            engine,
                            filePath,
                            fullSize,
                            0.0F);
            return viewState;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将一个相对的rect矩形转化为实际的rect矩形，设置width，height，centerX，centerY
     */
    public static void applyViewRect(ScaleRotateViewState state, VeMSize size, Rect rect) {
        // A non-positive size, or a null pixel rect from the helper, leaves the state untouched.
        if (size.width <= 0 || size.height <= 0) {
            return;
        }
        Rect relativeRect = ViewStateHelper.relativeToPixelRect(rect, size.width, size.height);
        if (relativeRect != null) {
            LogUtils.i(TAG, "rect rect " + relativeRect.toShortString() + ";" + "width:" + relativeRect.width() + ";" + "height:" + relativeRect.height());
            // Only the centre and the size are stored, so later code sees the rect as a centre
            // plus width and height.
            state.mCenterPosX = relativeRect.centerX();
            state.mCenterPosY = relativeRect.centerY();
            state.mWidth = relativeRect.width();
            state.mHeight = relativeRect.height();
        }
    }

    /**
     * Fits the template frame into a third of the screen area, keeps its aspect, caps a side at
     * 80% of the screen and centres it. For a 1080x1920 screen and a 1920x1080 frame: area 691200,
     * scale 0.5625, width (int)sqrt(1228800)=1108, height 623. Since 1108 > 864, the result is
     * 864x485, at left 108, top 717, right 972 and bottom 1202.
     */
    public static void computeFrameSize(VVCSourceModel clip, VeMSize screenSize) {
        applyTemplateRegion(clip.getScaleRotateViewState(), clip.getPath(), screenSize);
        ScaleRotateViewState viewState = clip.getScaleRotateViewState();
        float outWidth = viewState.mFrameWidth;
        float outHeight = viewState.mFrameHeight;
        // Without a positive frame size from the template, there is nothing to scale, and the
        // stored frame size stays as the template set it.
        if (outHeight <= 0 || outWidth <= 0) {
            return;
        }
        float frameWidth;
        float frameHeight;
        float area = screenSize.width * screenSize.height / 3.0F;
        // A non-positive area skips placement but still writes the template frame size back at the
        // end.
        if (area > 0) {
            frameWidth = outWidth;
            frameHeight = outHeight;
            float scale = frameHeight / frameWidth;
            frameWidth = (int) Math.sqrt(area / scale);
            frameHeight = (int) (frameWidth * scale);
            // Sizes truncated to zero stop here, before any division by them below.
            if (frameWidth * frameHeight <= 0) {
                return;
            }
            // The width cap is checked first; when it applies, the height is scaled by the same
            // factor and the height cap is not checked.
            if (frameWidth > screenSize.width * 0.8F) {
                outWidth = (int) (screenSize.width * 0.8F);
                outHeight = (int) (frameHeight / (frameWidth / (screenSize.width * 0.8F)));
            } else if (frameHeight > screenSize.height * 0.8F) {
                outHeight = (int) (screenSize.height * 0.8F);
                outWidth = (int) (frameWidth / (frameHeight / (screenSize.height * 0.8F)));
            } else {
                outHeight = frameHeight;
                outWidth = frameWidth;
            }
            float right = (int) ((screenSize.width - outWidth) / 2.0F + outWidth);
            float bottom = (int) ((screenSize.height - outHeight) / 2.0F) + (int) outHeight;
            float top = (int) ((screenSize.height - outHeight) / 2.0F);
            float left = (screenSize.width - outWidth) / 2.0F;
            RectF rectF2 = new RectF(left, top, right, bottom);
            //计算初始位置,不同尺寸视频变成一样的大小
            Rect rectPix = ConvertUtils2.toScaledRect(rectF2, screenSize.width, screenSize.height);
            applyViewRect(viewState, screenSize, rectPix);


        }
        // The width is stored as computed, while the height is truncated to an int.
        clip.getScaleRotateViewState().mFrameWidth = outWidth;
        clip.getScaleRotateViewState().mFrameHeight = (int) outHeight;
    }

    /**
     * Same crop order as updateCrop, but the computed spec is sized from the view state's rect,
     * and the fallback is an aspect crop. A mission spec also refits the view state through
     * fitViewToSpec.
     */
    public static void initCrop(VVCSourceModel vvcSourceModel, ScaleRotateViewState viewState, boolean isEnablePelteRex, VeMSize mVirtualSize) {
        if (vvcSourceModel == null) {
            return;
        }
        MediaMissionModel mission = vvcSourceModel.getMediaMissionModel();
        if (mission != null) {
            VVCTransformInfo transformInfo = mission.getTransformInfo();
            if (transformInfo != null) {
                vvcSourceModel.setVvcTransformInfo(transformInfo);
            }
            VideoSpec videoSpec = mission.getVideoSpec();
            if (videoSpec != null) {
                vvcSourceModel.setCrop(videoSpec);
                fitViewToSpec(vvcSourceModel, videoSpec, mVirtualSize);
                return;
            }
        }
        if (isEnablePelteRex) {
            //use the view state's rect to compute the crop region.
            RectF realTplRect = VVCEffectUtil.toRectF(vvcSourceModel.getScaleRotateViewState());
            VideoSpec videoSpec = VVCEffectUtil.computePelteRex(realTplRect.width(), realTplRect.height(), vvcSourceModel.getPath());
            if (videoSpec != null) {
                vvcSourceModel.setCrop(videoSpec);
            } else {
                // The viewState parameter is only read on these fallback paths.
                VVCEffectUtil.applyAspectCrop(vvcSourceModel, viewState);
            }
        } else {
            VVCEffectUtil.applyAspectCrop(vvcSourceModel, viewState);
        }
    }

    /**
     * Reshapes the view to the spec's aspect times the frame aspect while keeping its area. For a
     * 864x485 view and frame with a 600x800 spec: ratio = 600*864/(800*485) ≈ 1.336, height =
     * sqrt(419040/1.336) ≈ 560, width ≈ 748.
     */
    public static void fitViewToSpec(VVCSourceModel vvcSourceModel, VideoSpec videoSpec, VeMSize virtualSize) {
        if (vvcSourceModel == null || virtualSize == null) {
            return;
        }
        ScaleRotateViewState vvcMotionView = vvcSourceModel.getScaleRotateViewState();
        if (vvcMotionView == null) {
            return;
        }
        // Sizing runs first, so that mWidth, mHeight and the frame size read below are current.
        computeFrameSize(vvcSourceModel, virtualSize);
        ScaleRotateViewState viewState = vvcSourceModel.getScaleRotateViewState();
        float frameWidth = viewState.mWidth;
        float frameHeight = viewState.mHeight;
        RectF rectF = viewState.mViewRect;
        // When the sized view is empty, the dimensions of mViewRect are used instead.
        if ((frameWidth <= 0 || frameHeight <= 0) && rectF != null) {
            frameWidth = (int) rectF.width();
            frameHeight = (int) rectF.height();
        }
        try {
            double ratio = videoSpec.width() * 1.0f * viewState.mFrameWidth / (videoSpec.height() * 1.0f * viewState.mFrameHeight);
            // A zero spec or frame height gives infinity or NaN in float division; the size is
            // then kept as it is.
            if (!(Double.isNaN(ratio) || Double.isInfinite(ratio))) {
                frameHeight = (float) Math.sqrt(frameWidth * frameHeight / ratio);
                frameWidth = (float) (frameHeight * ratio);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewState.mFrameWidth = frameWidth;
        viewState.mFrameHeight = frameHeight;
        viewState.mWidth = frameWidth;
        viewState.mHeight = frameHeight;

    }

    /**
     * Maps the clip's ranges into positions in the underlying file and sets its file type and mute
     * flag. Clips and non-clip sources take different paths.
     */
    public static void normalizeSource(VVCSourceModel clip) {
        if (clip == null) {
            return;
        }
        MediaMissionModel mission = clip.getMediaMissionModel();
        if (!clip.isClip()) {
            if (MediaFileUtils.isVideoFile(clip.getPath())) {
                if (mission != null) {
                    VeRange destRange;
                    // Offset into the file: srcRange start minus minStart plus the file range
                    // start. For example, 5000 - 2000 + 10000 = 13000, with the length kept.
                    if (TextUtils.isEmpty(mission.getRawFilepath()) && mission.getRangeInFile() != null) {
                        int srcStart = clip.getSrcRange().getmPosition() - clip.getMinStart();
                        srcStart = srcStart + mission.getRangeInFile().getmPosition();
                        destRange = new VeRange(srcStart, clip.getSrcRange().getmTimeLength());
                    } else {
                        // With a raw file path or no file range, the whole mission duration from 0
                        // is used.
                        destRange = new VeRange(0, (int) mission.getDuration());
                    }
                    clip.setSrcRange(destRange);
                    clip.setRawRange(destRange);
                    // A video without a mission skips this, so it keeps its earlier file type,
                    // which then decides the mute flag below.
                    clip.setFileType(1);
                }
            } else if (MediaFileUtils.isGifFile(clip.getPath())) {
                clip.setFileType(2);
            } else {
                clip.setFileType(0);
            }
            // only video sources (file type 1) keep their sound
            clip.setMute(clip.isMute() || clip.getFileType() != 1);
        } else {
            // Image clips get an empty source range, and their trim range is moved to start at 0
            // with its length kept.
            if (MediaFileUtils.isImageFile(clip.getPath())) {
                clip.setSrcRange(new VeRange(0, 0));
                VeRange destRange = new VeRange(0, clip.getTrimRange().getmTimeLength());
                clip.setTrimRange(destRange);
            } else {
                if (mission != null && mission.getRangeInFile() != null) {
                    // The trim start is shifted into the file the same way as the source start
                    // above; without a file range, the trim is left as it is.
                    int trimStart = clip.getTrimRange().getmPosition() - clip.getMinStart();
                    trimStart = trimStart + mission.getRangeInFile().getmPosition();
                    VeRange destRange = new VeRange(trimStart, clip.getTrimRange().getmTimeLength());
                    //如果是视频，裁减区在源文件的位置
                    clip.setTrimRange(destRange);
                }
            }
        }
    }

    /**
     * Places the view state at the default region of the file's cached animated-frame template for
     * the given size, and takes the template's frame size. Returns with no change when no template
     * or region is found.
     */
    public static void applyTemplateRegion(ScaleRotateViewState scaleRotateViewState, String filePath, VeMSize veMSize) {
        QStyle.QAnimatedFrameTemplateInfo info = VvcSdkUtil.getCachedAnimatedFrameInfo(XySDKClient.getInstance().getVEEngine(), filePath, new QSize(veMSize.width, veMSize.height));
        if (info == null || info.defaultRegion == null) {
            return;
        }
        Rect rect = new Rect(info.defaultRegion.left, info.defaultRegion.top, info.defaultRegion.right, info.defaultRegion.bottom);
        LogUtils.i(TAG, "rect style rtRelative " + rect.toShortString() + ";" + "width:" + rect.width() + ";" + "height:" + rect.height());
        applyViewRect(scaleRotateViewState, veMSize, rect);
        scaleRotateViewState.mFrameWidth = info.frameWidth;
        // A zero template frame size falls back to the view size that applyViewRect just set, or
        // to the earlier size if that call wrote nothing.
        if (scaleRotateViewState.mFrameWidth == 0) {
            scaleRotateViewState.mFrameWidth = scaleRotateViewState.mWidth;
        }
        scaleRotateViewState.mFrameHeight = info.frameHeight;
        if (scaleRotateViewState.mFrameHeight == 0) {
            scaleRotateViewState.mFrameHeight = scaleRotateViewState.mHeight;
        }
    }

}
