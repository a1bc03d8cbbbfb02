// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.base;

import jallarix.utils.QRect;

public class QDisplayContext {
    private QRect screenRect;
    private QRect clipRect;
    private int backgroundColor;
    private int rotation;
    private int resampleMode;
    private int flags;
    private int renderTarget;
    private Object surfaceHolder;

    public QDisplayContext(QRect screenRect, QRect clipRect, int backgroundColor, int rotation, int resampleMode,
                           int flags, int renderTarget) {
        this.screenRect = screenRect;
        this.clipRect = clipRect;
        this.backgroundColor = backgroundColor;
        this.rotation = rotation;
        this.resampleMode = resampleMode;
        this.flags = flags;
        this.renderTarget = renderTarget;
    }

    public QRect getScreenRect() {
        return screenRect;
    }

    public void setScreenRect(QRect rect) {
        screenRect = rect;
    }

    public QRect getClipRect() {
        return clipRect;
    }

    public void setClipRect(QRect rect) {
        clipRect = rect;
    }

    public int getRotation() {
        return rotation;
    }

    public int getResampleMode() {
        return resampleMode;
    }

    public Object getSurfaceHolder() {
        return surfaceHolder;
    }

    public void setSurfaceHolder(Object holder) {
        surfaceHolder = holder;
    }
}
