package com.dordeno.engine.component.vvc.vvcsdk.util;

/**
 * A width and height pair of the VVC SDK.
 */
public class VeMSize {
    public int width;
    public int height;

    public VeMSize() {
    }

    public VeMSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
