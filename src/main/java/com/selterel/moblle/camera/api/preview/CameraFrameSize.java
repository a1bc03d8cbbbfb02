/*
 * Preview frame shapes, each tied to a fixed integer code (1 to 6) exposed through getValue.
 */
package com.selterel.moblle.camera.api.preview;

public enum CameraFrameSize {
    p1_1(1),
    p3_4(2),
    p9_16(3),
    full(4),
    p9_16_Full(5),
    p1_2(6),
    ;


    int value;

    CameraFrameSize(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
