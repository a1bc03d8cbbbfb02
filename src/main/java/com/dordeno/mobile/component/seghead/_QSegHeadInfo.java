/*
 * Converts one natively filled head into a HeadInfo, rendering its mask frame into a bitmap
 * through AIFrameInfo.toBitmap and passing the rect and point over unchanged.
 */
package com.dordeno.mobile.component.seghead;

import com.dordeno.mobile.component.common.AIFrameInfo;
import com.dordeno.mobile.component.common.AIPoint;
import com.dordeno.mobile.component.common.AIRect;

import app.segment2.HeadInfo;

/**
 * One head as the native segmentation fills it: mask frame, head rect and point.
 */
public class _QSegHeadInfo {
    public AIFrameInfo mask = new AIFrameInfo();
    public AIRect rect = new AIRect();
    public AIPoint point = new AIPoint();

    public static HeadInfo convert2SegHeadInfo(_QSegHeadInfo info) {
        // Null in gives null out, which _QMultiHeadInfo keeps as a null entry.
        if (info == null) {
            return null;
        }
        HeadInfo headInfo = new HeadInfo();
        headInfo.mask = AIFrameInfo.toBitmap(info.mask);
        // rect and point are assigned by reference, so the HeadInfo and this instance share the
        // same rect and point objects.
        headInfo.rect = info.rect;
        headInfo.point = info.point;
        return headInfo;
    }
}
