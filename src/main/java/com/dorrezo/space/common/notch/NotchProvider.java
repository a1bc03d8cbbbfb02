/*
 * Declares how a display cutout is detected and how an activity window is adapted to it. Cutout
 * rectangles are handed to a NotchRectsCallback instead of being returned, and NotchInfo carries
 * no state.
 */
package com.dorrezo.space.common.notch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;

import java.util.List;

public interface NotchProvider {
    public interface NotchRectsCallback {
        void onRects(List<Rect> rects);
    }

    void adaptWindow(Activity activity);

    boolean hasNotch(Context context);

    void requestNotchRects(Activity activity, NotchRectsCallback callback);

    public static class NotchInfo {
        public NotchInfo() {}

        public NotchInfo(int value) {}
    }

    public interface NotchInfoCallback {
        void onNotchInfo(NotchInfo info);
    }
}
