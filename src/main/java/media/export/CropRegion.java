/*
 * Holds one crop setting: the crop and view rectangles, a zoom factor and a rotation, read back
 * through getters.
 */
package media.export;

import android.graphics.RectF;

/**
 * 裁剪区域
 */
public class CropRegion {
    /** 裁剪区域 */
    private RectF cropRect;
    /** 视图区域 */
    private RectF viewRect;
    /** 缩放比例 */
    private float zoom;
    /** 旋转角度*/
    private float rotation;

    public CropRegion(RectF cropRect, RectF viewRect, float zoom, float rotation) {
        // The rectangles are stored by reference, not copied, so later changes by the caller show
        // through the getters.
        this.cropRect = cropRect;
        this.viewRect = viewRect;
        this.zoom = zoom;
        this.rotation = rotation;
    }

    public RectF getCropRect() {
        return cropRect;
    }

    public float getRotation() {
        return rotation;
    }

    public RectF getViewRect() {
        return viewRect;
    }

    public float getZoom() {
        return zoom;
    }
}
