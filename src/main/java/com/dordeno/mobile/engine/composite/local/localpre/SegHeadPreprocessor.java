/*
 * Turns a source image into head masks using the SegmentEngine in segHead, which the constructor
 * creates and release() frees. process() picks one of two paths from the step type. The
 * single-head path saves one mask and runs both the image and the mask through
 * QUtils.preprocessImg with the same crop arguments, so the two stay aligned. The multi-head path
 * copies the image as is, saves one mask per head and records each head in the caller's
 * ImageSegmentInfo. Both paths return 0 on success and a nonzero code otherwise.
 */
package com.dordeno.mobile.engine.composite.local.localpre;

import android.text.TextUtils;

import com.dordeno.engine.component.enginebasic.ESSdkManager;
import com.dordeno.mobile.component.common.AIPoint;
import com.dordeno.mobile.component.seghead.QESegHeadClient;
import com.dordeno.mobile.engine.composite.CompositeManager;
import com.dordeno.mobile.engine.composite.local.util.FileUtils2;
import com.dordeno.mobile.engine.composite.local.util.Md5Utils;
import com.dordeno.mobile.engine.composite.model.CompositeModel;

import java.util.List;

import ke.ExportClip;
import ke.ExportEffect;
import ai.segment.SegConfig;
import app.segment2.HeadInfo;
import app.segment2.MultiHeadInfo;
import app.segment2.SegmentEngine;
import app.segment.ImageHeadInfo;
import app.segment.ImageSegmentInfo;
import jallarix.utils.QPoint;
import jallarix.utils.QRect;
import jallarix.utils.QSize;
import jallarix.engine.base.QUtils;

public class SegHeadPreprocessor implements Step {

    public SegmentEngine segHead;

    public SegHeadPreprocessor() {
        segHead = new SegmentEngine(new SegConfig());
    }

    @Override
    public void release() {
        segHead.release();
    }

    /**
     * Step type 5 runs single-head preprocessing and 100 runs the multi-head export; any other
     * value returns 302 without touching files. The multi-head index is clipIndex minus one
     * (clipIndex 3 gives 2), or -1 without a clip, which that path then rejects with 1.
     */
    public int process(int stepType, String frontPrjPath, String fromPahHD, String toPathHD, CompositeModel data, ImageSegmentInfo imageSegmentInfo, ExportEffect processEvent, ExportClip processDataSource, List<String> deleteFiles) {
        if (stepType == 5) {
            return preprocessHeadMask(frontPrjPath, fromPahHD, toPathHD, data, processEvent, processDataSource, deleteFiles);
        } else if (stepType == 100) {
            return exportSegHeadMasks(processDataSource == null ? -1 : processDataSource.clipIndex - 1, frontPrjPath, fromPahHD, toPathHD, data, imageSegmentInfo, processEvent, processDataSource);
        } else {
            return 302;
        }
    }

    /* 多人脸 导出*/
    public final int exportSegHeadMasks(int cmdIndex, String frontPrjPath, String fromPahHD, String toPathHD, CompositeModel data, ImageSegmentInfo imageSegmentInfo, ExportEffect processEvent, ExportClip exportClip) {
        // A missing clip or head config, or an empty or absent source path, returns 1 before any
        // file is written; processEvent itself must be non-null here.
        if (exportClip == null) {
            return 1;
        }
        if (processEvent.headConfig == null || TextUtils.isEmpty(fromPahHD) || !FileUtils2.isFileExists(fromPahHD)) {
            return 1;
        }

        FileUtils2.copyFileStream(fromPahHD, toPathHD);
        // 进行抠头
        MultiHeadInfo multiHeadInfo = null;

        // Hint point for segmentMultiHeads: mode 1 sends (0, 0), mode 2 sends the model's head
        // point when one exists, and every other case sends (-1, -1).
        AIPoint point = new AIPoint();
        if (processEvent.headConfig.mode == 1) {
            point.ix = point.iy = 0;
        } else {
            if (processEvent.headConfig.mode == 2) {
                if (data != null && data.getHeadPoint() != null) {
                    point.ix = data.getHeadPoint().ix;
                    point.iy = data.getHeadPoint().iy;
                } else {
                    point.ix = point.iy = -1;
                }
            } else {
                point.ix = point.iy = -1;
            }
        }
        multiHeadInfo = segHead.segmentMultiHeads(FileUtils2.decodeBitmap(CompositeManager.SingletonHolder.instance.getContext(), fromPahHD), point, processEvent.headConfig.headCount);

        // 处理多人脸
        if (multiHeadInfo == null || multiHeadInfo.heads == null || multiHeadInfo.count <= 0 || multiHeadInfo.count != multiHeadInfo.heads.length) {
            return 501;
        }

        for (int i = 0; i < multiHeadInfo.count; i++) {
            HeadInfo head = multiHeadInfo.heads[i];

            ImageHeadInfo imageHeadInfo = new ImageHeadInfo();

            // Names combine the head index, loop index, current time and the source path's MD5, so
            // heads of one call and of repeated calls get distinct files; frontPrjPath is joined
            // directly and must end with a separator.
            String maskPath = frontPrjPath + "seghead_mask-" + cmdIndex + "-" + i + "-" + System.currentTimeMillis() + Md5Utils.md5(fromPahHD) + ".PNG";
            FileUtils2.saveBitmap(CompositeManager.SingletonHolder.instance.getContext(), maskPath, head.mask, 100);
            imageHeadInfo.imageName = maskPath;
            // endPoint is the head point in image coordinates and startPoint is the same point
            // relative to the rectangle's corner, e.g. point (150, 200) with rect at (100, 120)
            // gives startPoint (50, 80).
            imageHeadInfo.size = new QSize(head.rect.width, head.rect.height);
            imageHeadInfo.endPoint = new QPoint(head.point.ix, head.point.iy);
            imageHeadInfo.startPoint = new QPoint(head.point.ix - head.rect.ix, head.point.iy - head.rect.iy);
            imageSegmentInfo.addHeadInfo(cmdIndex, imageHeadInfo);

            // Each mask is recycled once saved to free its pixels; any failure here is swallowed
            // so one head cannot stop the rest.
            try {
                if (head.mask != null && !head.mask.isRecycled()) {
                    head.mask.recycle();
                }
            } catch (Throwable e) {

            }
        }

        return 0;
    }

    /**
     * Preprocess head masks for SegHead clips.
     */
    public final int preprocessHeadMask(String frontPrjPath, String fromPahHD, String toPathHD, CompositeModel compositeModel, ExportEffect processEvent, ExportClip processDataSource, List<String> deleteFiles) {
        if (processEvent == null || TextUtils.isEmpty(fromPahHD) || !FileUtils2.isFileExists(fromPahHD)) {
            return 1;
        }

        // NOTE:
        // preprocessImg(inputImagePath, outImagePath)无法对maskPath进行same processing
        // 所以对maskPath先单独进行预处理 得输出afterMaskPath
        String maskPath = frontPrjPath + "seghead_mask-" + System.currentTimeMillis() + Md5Utils.md5(fromPahHD) + ".PNG";

        String afterMaskPath = frontPrjPath + "seghead_maskOut-" + System.currentTimeMillis() + Md5Utils.md5(fromPahHD) + ".PNG";
        AIPoint point = null;
        if (null != compositeModel) {
            point = compositeModel.getHeadPoint();
        }
        HeadInfo headInfo = segHead.getImageMask(FileUtils2.decodeBitmap(CompositeManager.SingletonHolder.instance.getContext(), fromPahHD), point);
        // No mask gives 501, and a mask without the rectangle or point that the crop arguments
        // need gives 502; both are checked before anything is saved.
        if (headInfo == null || headInfo.mask == null) {
            return 501;
        }
        if (headInfo.rect == null || headInfo.point == null) {
            return 502;
        }
        FileUtils2.saveBitmap(CompositeManager.SingletonHolder.instance.getContext(), maskPath, headInfo.mask, 100);
        try {
            if (headInfo.mask != null && !headInfo.mask.isRecycled()) {
                headInfo.mask.recycle();
            }
        } catch (Throwable e) {

        }
        int errCode = 0;
        // Origin-plus-size becomes edges, e.g. ix 100 and width 80 give left 100 and right 180.
        QRect cropRect = new QRect();
        cropRect.left = headInfo.rect.ix;
        cropRect.top = headInfo.rect.iy;
        cropRect.right = headInfo.rect.ix + headInfo.rect.width;
        cropRect.bottom = headInfo.rect.iy + headInfo.rect.height;

        android.graphics.Point headPoint = new android.graphics.Point(headInfo.point.ix, headInfo.point.iy);
        QUtils.PreprocessArgs args = PreprocessHelper.buildPreprocessArgs(cropRect, headPoint, processDataSource);
        // A zero target width or height copies image and mask unchanged and leaves errCode at 0.
        if (args.targetHeight == 0 || args.targetWidth == 0) {
            FileUtils2.copyFileStream(fromPahHD, toPathHD);
            FileUtils2.copyFileStream(maskPath, afterMaskPath);
        } else {
            // Uses the engine when one exists, else passes a null typed as QEngine to pick the
            // overload. An image failure returns at once, so the mask is processed only after the
            // image succeeded.
            errCode = ESSdkManager.getQEngine() != null ? QUtils.preprocessImg(ESSdkManager.getQEngine(), fromPahHD, toPathHD, args) : QUtils.preprocessImg((jallarix.engine.QEngine) null, fromPahHD, toPathHD, args);
            if (errCode != 0) {
                return errCode;
            }

            errCode = ESSdkManager.getQEngine() != null ? QUtils.preprocessImg(ESSdkManager.getQEngine(), maskPath, afterMaskPath, args) : QUtils.preprocessImg((jallarix.engine.QEngine) null, maskPath, afterMaskPath, args);
        }

        if (errCode == 0) {
            deleteFiles.add(afterMaskPath);
        }

        return errCode;
    }
}
