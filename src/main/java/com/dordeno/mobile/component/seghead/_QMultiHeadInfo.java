/*
 * Converts the natively filled multi-head segmentation result into the app-side MultiHeadInfo,
 * turning each head through _QSegHeadInfo.convert2SegHeadInfo.
 */
package com.dordeno.mobile.component.seghead;

import app.segment2.HeadInfo;
import app.segment2.MultiHeadInfo;

/**
 * The heads the native multi-head segmentation fills, count first.
 */
public class _QMultiHeadInfo {
    public int count;
    public _QSegHeadInfo[] heads = new _QSegHeadInfo[0];

    public static MultiHeadInfo convert2MultiHeadInfo(_QMultiHeadInfo info) {
        MultiHeadInfo multiHeadInfo = new MultiHeadInfo();
        // A null info or a null heads array gives an empty heads array and leaves count at its
        // default, so callers can still loop over heads without a null check.
        if (info == null || info.heads == null) {
            multiHeadInfo.heads = new HeadInfo[0];
            return multiHeadInfo;
        }
        // count and the array length can disagree, so the smaller one bounds the loop; for
        // example, count 3 with 2 heads converts 2 heads and reports count 2.
        int count = Math.min(info.count, info.heads.length);
        multiHeadInfo.count = count;
        multiHeadInfo.heads = new HeadInfo[count];
        for (int i = 0; i < count; i++) {
            // A null slot in the native array stays a null slot here, because the converter
            // returns null for null.
            multiHeadInfo.heads[i] = _QSegHeadInfo.convert2SegHeadInfo(info.heads[i]);
        }
        return multiHeadInfo;
    }
}
