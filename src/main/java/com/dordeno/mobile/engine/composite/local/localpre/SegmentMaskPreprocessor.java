/*
 * Crops a source image around a segmented subject and writes a processed mask that matches it. The
 * QSegmentUtils it uses is created in the constructor with the current engine and app context, and
 * release() destroys it. preprocessMask finds the mask rectangle, builds crop arguments and may
 * adjust them from a face rectangle. It then runs the image and the mask through preprocessImg
 * with the same arguments.
 */
package com.dordeno.mobile.engine.composite.local.localpre;

import android.text.TextUtils;

import com.dordeno.engine.component.enginebasic.ESSdkManager;
import com.dordeno.mobile.engine.composite.CompositeManager;
import com.dordeno.mobile.engine.composite.local.util.FileUtils2;
import com.dordeno.mobile.engine.composite.local.util.Md5Utils;

import java.util.List;

import app.export.EngineUtil;
import ke.ExportClip;
import jallarix.engine.base.QSegmentUtils;
import jallarix.engine.base.QUtils;
import jallarix.utils.QRect;

public class SegmentMaskPreprocessor implements Step {

    public QSegmentUtils segmentUtils;

    public SegmentMaskPreprocessor() {
        segmentUtils = new QSegmentUtils();
        segmentUtils.Create(ESSdkManager.getQEngine(), CompositeManager.SingletonHolder.instance.getContext(), "");
    }

    @Override
    public void release() {
        segmentUtils.Destroy();
    }

    public int preprocessMask(String frontPrjPath, String fromPath, String toPath,
                              ExportClip exportClip, QRect faceRect,
                              List<String> deleteFiles) {
        if (exportClip == null || TextUtils.isEmpty(fromPath) || !FileUtils2.isFileExists(fromPath)) {
            return 1;
        }
        // NOTE:
        // preprocessImg(inputImagePath, outImagePath)无法对maskPath进行same processing
        // 所以对maskPath先单独进行预处理 得输出afterMaskPath
        String maskPath = frontPrjPath + "mask-" + System.currentTimeMillis() + Md5Utils.md5(fromPath) + ".PNG";
        String afterMaskPath = frontPrjPath + "maskOut-" + System.currentTimeMillis() + Md5Utils.md5(fromPath) + ".PNG";
        // GetMaskRectByImgPath also writes the mask to maskPath; an empty rectangle returns 401
        // before any output exists.
        QRect cropRect = segmentUtils.GetMaskRectByImgPath(fromPath, maskPath, 0);
        if (EngineUtil.isEmptyRect(cropRect)) {
            return 401;
        }
        QUtils.PreprocessArgs args = PreprocessHelper.buildPreprocessArgs(cropRect, null, exportClip);
        // For a target of type 2 with a face rectangle given, headWidth becomes a tenth of the
        // face width, truncated: left 40 and right 245 give 205 / 10 = 20.
        if (exportClip.hasTarget) {
            if (exportClip.target != null && exportClip.target.type == 2) {
                if (faceRect != null) {
                    int D = faceRect.right - faceRect.left;
                    args.geo.headWidth = D / 10;
                }
            }
        }
        int errCode = 0;
        // A zero target size means plain copies of image and mask; otherwise the image goes first
        // and its failure code returns without touching the mask.
        if (args.targetHeight == 0 || args.targetWidth == 0) {
            FileUtils2.copyFileStream(fromPath, toPath);
            FileUtils2.copyFileStream(maskPath, afterMaskPath);
        } else {
            errCode = ESSdkManager.getQEngine() != null ? QUtils.preprocessImg(ESSdkManager.getQEngine(), fromPath, toPath, args) : QUtils.preprocessImg((jallarix.engine.QEngine) null, fromPath, toPath, args);
            if (errCode != 0) {
                return errCode;
            }

            errCode = ESSdkManager.getQEngine() != null ? QUtils.preprocessImg(ESSdkManager.getQEngine(), maskPath, afterMaskPath, args) : QUtils.preprocessImg((jallarix.engine.QEngine) null, maskPath, afterMaskPath, args);
        }
        // Only afterMaskPath is queued for deletion, and only when errCode is 0.
        if (errCode == 0) {
            deleteFiles.add(afterMaskPath);
        }

        return errCode;
    }
}
