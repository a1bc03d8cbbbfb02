/*
 * Segments clothing in an image file. The source bitmap is decoded, the cloth segmentation handle
 * produces a mask that is saved as a PNG in the project directory, and the source is copied
 * unchanged to the destination. The mask path is appended to the caller's list, from which
 * LocalPre later hands all masks to the segmentation result.
 */
package com.dordeno.mobile.engine.composite.local.localpre;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.dordeno.mobile.component.segcloth.AISegCloth;
import com.dordeno.mobile.component.segcloth.QESegClothClient;
import com.dordeno.mobile.engine.composite.CompositeManager;
import com.dordeno.mobile.engine.composite.local.util.FileUtils2;
import com.dordeno.mobile.engine.composite.local.util.Md5Utils;

import ke.ExportEffect;
import ai.segment.SegConfig;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.util.List;

public class SegClothStep implements Step {
    public AISegCloth segCloth;

    public SegClothStep() {
        segCloth = QESegClothClient.createAISegCloth(new SegConfig());
    }

    @Override
    public void release() {
        segCloth.XYAIReleaseSegHandler();
    }

    /**
     * Returns 1 for a null effect or a missing source file. Every other failure gives 401,
     * including an undecodable image, a null mask or any thrown error, which is swallowed.
     * op.maskParam must be set, because its value is passed to the mask call as a float.
     */
    public int segmentCloth(String prjDir, String srcImg, String destImg, ExportEffect op, List<String> maskPaths) {
        if (op == null || TextUtils.isEmpty(srcImg) || !FileUtils2.isFileExists(srcImg)) {
            return 1;
        }
        String mask = prjDir + "segCloth_mask-" + System.currentTimeMillis() + Md5Utils.md5(srcImg) + ".PNG";
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(srcImg));
            Bitmap bitmap = BitmapFactory.decodeStream(bis);
            if (bitmap != null) {
                Bitmap maskImage = segCloth.XYAIGetImageMaskFromBuffer(bitmap, 0, (float) op.maskParam.value);
                if (maskImage != null) {
                    FileUtils2.saveBitmap(CompositeManager.SingletonHolder.instance.getContext(), mask, maskImage, 100);
                    if (!maskImage.isRecycled()) {
                        maskImage.recycle();
                    }
                    // The mask alone carries the result, so the destination is a plain copy and
                    // the next step works on the same pixels.
                    FileUtils2.copyFileStream(srcImg, destImg);
                    maskPaths.add(mask);
                    bis.close();
                    return 0;
                }
            }
            bis.close();
        } catch (Throwable e) {
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return 401;
    }
}
