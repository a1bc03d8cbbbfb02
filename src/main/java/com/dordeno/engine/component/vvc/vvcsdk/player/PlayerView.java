/*
 * Describes the view a player draws into: surface and preview sizes, a rect for a video size, the
 * SurfaceHolder, and a listener told when the surface changes or is destroyed.
 */
package com.dordeno.engine.component.vvc.vvcsdk.player;

import android.graphics.Rect;
import android.view.SurfaceHolder;

import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

public interface PlayerView {
    interface SurfaceListener {
        void onSurfaceChanged();
        void onSurfaceDestroyed();
    }
    VeMSize getSurfaceSize();
    VeMSize getPreviewSize();
    boolean isSizeSupported(int width, int height);
    Rect computeRect(int width, int height);
    void setIPlayerListener(SurfaceListener listener);
    SurfaceHolder getSurfaceHolder();
}
