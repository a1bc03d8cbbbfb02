/*
 * Crops an image file to a configured size with the smart-trim engine and writes the result as a
 * JPEG. The constructor creates the engine handle. cropImage decodes the source, crops it and
 * saves it to a temporary path. release frees the handle and nulls the field, so cropImage must
 * not run after release.
 */
package com.dordeno.mobile.engine.composite.local.localpre;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dordeno.mobile.component.smarttrim.QESmartClient;
import com.dordeno.mobile.component.smarttrim.PelteRex;

import model.config.ResizeConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Owns a PelteRex handle from construction until release.
 */
public class CropStep implements Step {

    public CropStep() {
        pelteRex = QESmartClient.createPelteRex();
    }

    @Override
    public void release() {
        pelteRex.autoCropRelease();
        pelteRex = null;
    }

    public PelteRex pelteRex;


    /**
     * Returns 0 only when a cropped bitmap was written to tmpPath. A null config, an undecodable
     * source, a null crop result or any thrown error all give 1, and errors are printed rather
     * than rethrown.
     */
    public int cropImage(String srcImg, String tmpPath, ResizeConfig config) {
        if (config == null) {
            return 1;
        }
        // 将配置中的类型映射为裁图模式
        int mode = 4;
        // Maps config.type to the engine's crop mode: type 1 gives mode 2 and type 6 gives mode 5,
        // while an unlisted type such as 4 falls to mode 0.
        switch (config.type) {
            case 0:
                mode = 4;
                break;
            case 1:
                mode = 2;
                break;
            case 2:
                mode = 3;
                break;
            case 3:
                mode = 1;
                break;
            case 6:
                mode = 5;
                break;
            default:
                mode = 0;
                break;
        }

        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(srcImg));
            Bitmap bitmap = BitmapFactory.decodeStream(bis);
            if (bitmap != null) {
                Bitmap cropped = pelteRex.autoCropWithSideLengthFromBuffer(bitmap, config.width, config.height, true, true, true, mode, config.padding, 0.5f, config.paddingType);
                if (cropped != null) {
                    File outFile = new File(tmpPath);
                    bos = new BufferedOutputStream
                            (new FileOutputStream(outFile));
                    cropped.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                    bos.flush();
                    bos.close();
                    bis.close();
                    return 0;
                }
            }
            bis.close();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // The streams are closed again here so they are also released on the error paths;
            // closeQuietly ignores a second close and a null stream.
            closeQuietly(bos);
            closeQuietly(bis);
        }
        return 1;
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Throwable ignored) {
        }
    }
}
