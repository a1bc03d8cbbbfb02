/*
 * Runs clothing segmentation on an image file through an AISegCloth client made in the
 * constructor, returning only a status code and discarding the mask.
 */
package com.lorlavia.mobile.project.bodysegmentation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.dordeno.mobile.component.segcloth.AISegCloth;
import com.dordeno.mobile.component.segcloth.QESegClothClient;
import com.dordeno.mobile.engine.composite.local.util.FileUtils2;

import ai.segment.SegConfig;

/**
 * 衣物抠图工具类
 */
public class SegClothHelper {
    public AISegCloth aiSegCloth;

    public SegClothHelper() {
        aiSegCloth = QESegClothClient.createAISegCloth(new SegConfig());
    }

    /**
     * Returns 1 when the path is empty or the file is missing, 401 when no mask comes back, and 0
     * once a mask was produced.
     */
    public int segmentImage(String sourceImagePath) {
        if (TextUtils.isEmpty(sourceImagePath) || !FileUtils2.isFileExists(sourceImagePath)) {
            return 1;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(sourceImagePath);

        Bitmap mask = aiSegCloth.XYAIGetImageMaskFromBuffer(bitmap, 0, 0.05f);
        if (mask == null ) {
            return 400 + 1;
        }
        // Any error while recycling the mask is swallowed, so a produced mask still yields 0.
        try {
            if (!mask.isRecycled()) {
                mask.recycle();
            }
        } catch (Throwable e) {

        }
        return 0;
    }

    public void release() {
        aiSegCloth.XYAIReleaseSegHandler();
    }
}
