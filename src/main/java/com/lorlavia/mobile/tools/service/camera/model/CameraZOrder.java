/*
 * Integer ordering keys for camera layers, split into a low range from base 0 and a high range
 * from base 100.
 */
package com.lorlavia.mobile.tools.service.camera.model;

public class CameraZOrder {
    private static final int ZORDER_WITH_EFFECT_BASE = 0;
    public static final int ZORDER_FACEBEAUTY = 1;
    public static final int ZORDER_BIG_EYE_SMALL_FACE_TEMPLATE = 2;
    public static final int ZORDER_SMALL_FACE_TEMPLATE = 3;
    /**
     * Jumps to 20, leaving 4 to 19 unassigned in the low range.
     */
    public static final int ZORDER_FACE_STICKER = 20;

    private static final int ZORDER_WITHOUT_EFFECT_BASE = 100;
    public static final int ZORDER_EFFECT_FILTER = 104;
    public static final int ZORDER_EFFECT_PIP = 105;

}
