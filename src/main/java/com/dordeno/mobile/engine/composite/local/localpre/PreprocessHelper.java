/*
 * Two preprocessing helpers. One writes a rotated copy of a source image into the project
 * directory. The other packs a clip's target size, a region rectangle and optional jaw and anchor
 * points into an argument object for the engine.
 */
package com.dordeno.mobile.engine.composite.local.localpre;

import android.graphics.Point;

import com.dordeno.mobile.engine.composite.local.util.FileUtils2;
import com.dordeno.mobile.engine.composite.local.util.ImageUtil;

import ke.ExportClip;

import jallarix.engine.base.QUtils;
import jallarix.utils.QPoint;
import jallarix.utils.QRect;

public class PreprocessHelper {
    // 旋转后临时图片的后缀
    public static final String JPG_SUFFIX = ".jpg";

    /**
     * prjDir must end with a separator. The returned path is whatever the rotation utility gives
     * back, and LocalPre keeps the original image when it is empty.
     */
    public static String rotateToTemp(String src, String prjDir) {
        String temp = prjDir + "temp_rotate-" + System.currentTimeMillis() + FileUtils2.getFileNameWithoutExtension(src) + JPG_SUFFIX;
        return ImageUtil.rotateImageFile(src, temp);
    }

    public static QUtils.PreprocessArgs buildPreprocessArgs(QRect rect, Point head, ExportClip op) {
        QUtils.PreprocessArgs param = new QUtils.PreprocessArgs();
        if (op.hasTarget && op.target != null) {
            param.type = op.target.type;
            param.targetWidth = op.target.width;
            param.targetHeight = op.target.height;
            param.targetHeadSize = op.target.headSize;
        }

        // 写入分割区域的几何信息
        param.geo.x = rect.left;
        param.geo.y = rect.top;
        param.geo.height = rect.bottom - rect.top;
        param.geo.width = rect.right - rect.left;

        if (head != null) {
            QPoint jaw = param.geo.jaw;
            jaw.x = head.x;
            jaw.y = head.y;
        }
        if (op.anchor != null) {
            QPoint anchor = param.anchor;
            anchor.x = op.anchor.x;
            anchor.y = op.anchor.y;
        }
        return param;
    }
}
