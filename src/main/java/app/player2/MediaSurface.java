/*
 * Contract for a view-backed media surface that is bound to data of type T, a weakly held Context
 * and an autoplay flag, and that exposes its Android View.
 */
package app.player2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;

import app.surface.SurfaceBase;

public interface MediaSurface<T> extends SurfaceBase {
    void bindData(T data, WeakReference<Context> contextRef, boolean autoPlay);

    void prepare();

    void setVisible(boolean visible);

    void setBackground(Drawable background);

    void release();

    View getView();
}
