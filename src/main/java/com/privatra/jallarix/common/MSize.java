package com.privatra.jallarix.common;

/**
 * A width and height pair.
 */
public class MSize {
    public int width;
    public int height;

    public MSize() {
    }

    /**
     * Both sides set to the same value; new MSize(0) is the empty size.
     */
    public MSize(int side) {
        this(side, side);
    }

    public MSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
