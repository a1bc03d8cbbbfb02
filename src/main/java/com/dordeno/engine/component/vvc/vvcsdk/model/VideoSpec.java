package com.dordeno.engine.component.vvc.vvcsdk.model;

import com.dordeno.engine.component.vvc.vvcsdk.keep.Keep;

/**
 * A crop rect of a source in the engine's units (0..10000 of the frame on each axis; -1 for
 * "not set").
 */
@Keep
public class VideoSpec {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public VideoSpec() {
    }

    public VideoSpec(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int width() {
        return right - left;
    }

    public int height() {
        return bottom - top;
    }
}
