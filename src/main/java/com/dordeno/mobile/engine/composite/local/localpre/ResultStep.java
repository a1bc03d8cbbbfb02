/*
 * Face-morphing step that leaves the image untouched. It downloads the picture named by the
 * effect's image order and records its path and order on the shared segmentation result; it holds
 * no resources, so release does nothing.
 */
package com.dordeno.mobile.engine.composite.local.localpre;

import android.text.TextUtils;

import ke.ExportEffect;
import engine.EngineHelper;
import app.segment.ImageSegmentInfo;

/**
 * 变脸步骤：获取效果指定图片的处理结果
 */
public class ResultStep implements Step {

    public ResultStep() {

    }

    public ResultStep(int i) {

    }

    @Override
    public void release() {

    }

    /**
     * Returns 521 when the effect has no image URL and 522 when the download yields no path.
     */
    public int applyResult(ImageSegmentInfo integrator, final ExportEffect op, int esSdkType) {
        // 获取结果图片，并放入预处理结果的目标列表中
        if (op == null || op.imageOrder == null || TextUtils.isEmpty(op.imageOrder.imageUrl)) {
            return 521;
        }
        String targetImg = EngineHelper.download(op.imageOrder.imageUrl, esSdkType);
        if (TextUtils.isEmpty(targetImg)) {
            return 522;
        }
        integrator.addTargetPath(targetImg);
        integrator.setImageOrder(op.imageOrder.order);
        return 0;
    }
}
