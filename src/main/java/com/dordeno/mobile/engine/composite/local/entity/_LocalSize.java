package com.dordeno.mobile.engine.composite.local.entity;

/**
 * A width and height in pixels, used for clip, stream and export sizes of local composites.
 */
public class _LocalSize {
    public int width;
    public int height;

    public _LocalSize() {
    }

    public _LocalSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "_LocalSize{width=" + width + ", height=" + height + "}";
    }
}
