/*
 * Scales a source size to fit inside a target box while keeping its aspect ratio, and returns the
 * width and height as a pair. The class holds no state, so the shared DEFAULT instance can serve
 * any caller.
 */
package com.dordeno.jallarix.ads.xyads.ads.common;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class SizeFitter {

    @NotNull
    public static final SizeFitter DEFAULT = new SizeFitter(0);

    public SizeFitter() {}

    @NotNull
    public final Pair<Integer, Integer> calculateFittedSize(int originWidth, int originHeight,
                                                            int targetWidth, int targetHeight) {
        // A zero origin side comes back unchanged, which avoids dividing by zero below.
        if (originWidth == 0 || originHeight == 0) {
            return new Pair<>(originWidth, originHeight);
        }
        // Fill the target width first, with integer division truncating. For example, 200x100 into
        // 300x120 first gives 300x150.
        int resultWidth = targetWidth;
        int resultHeight = originHeight * resultWidth / originWidth;
        // The height overflows, so fit the height instead: 120 high and 200*120/100 = 240 wide,
        // giving (240, 120).
        if (resultHeight > targetHeight) {
            resultHeight = targetHeight;
            resultWidth = originWidth * resultHeight / originHeight;
        }
        return new Pair<>(resultWidth, resultHeight);
    }

    public SizeFitter(int ignored) {}
}
