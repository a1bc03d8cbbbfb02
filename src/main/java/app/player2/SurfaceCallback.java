/*
 * Every method receives the MediaSurface raising the event as its first argument, so one callback
 * can serve several surfaces. Events cover state and info codes, the hosted View's lifecycle, and
 * creation, update and destruction of both SurfaceTexture and SurfaceHolder backed surfaces.
 */
package app.player2;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;
import android.view.View;

/**
 * 由 MediaSurface 回调的 view 与 surface 事件
 */
public interface SurfaceCallback {
    void onStateChanged(MediaSurface mediaSurface, int state);

    /**
     * Same as onStateChanged but with an extra boolean flag.
     */
    void onStateChangedWithFlag(MediaSurface mediaSurface, int state, boolean muteOverrideDenoise);

    void onInfo(MediaSurface mediaSurface, int state);

    void onViewAttached(MediaSurface mediaSurface, View view);

    void onViewDetached(MediaSurface mediaSurface, View view);

    void onViewCreated(MediaSurface mediaSurface, View view);

    /**
     * The two booleans are passed through with the View as setup options.
     */
    void onViewSetup(MediaSurface mediaSurface, View view, boolean onlyPlayer, boolean needCanvas);

    void onSurfaceTextureUpdated(MediaSurface mediaSurface, SurfaceTexture texture);

    void onTextureDestroyed(MediaSurface mediaSurface, SurfaceTexture texture);

    void onSurfaceHolderCreated(MediaSurface mediaSurface, SurfaceHolder holder);

    void onSurfaceHolderDestroyed(MediaSurface mediaSurface, SurfaceHolder holder);

    void onViewReset(MediaSurface mediaSurface, View view);

    void onViewReady(MediaSurface borderSfc, View innerView);
}
