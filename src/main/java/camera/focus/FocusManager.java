package camera.focus;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

import jallarix.utils.QRect;

/**
 * Turns a touch on the preview into camera focus and metering areas (the camera's -1000..1000
 * space) and runs the focus through the callback.
 */
public class FocusManager {

    public interface FocusManagerCallback {
        void prepareFocus();

        void updateFocusAreas();

        void autoFocus();
    }

    private Camera.Parameters parameters;
    private FocusManagerCallback callback;
    private boolean mirror;
    private int displayOrientation;
    /** The camera frame's work rect and the preview's rect on screen. */
    private QRect displayRect;
    private QRect outputRect;
    private List<Camera.Area> focusAreas;
    private List<Camera.Area> meteringAreas;

    public void init(Context context, FocusManagerCallback callback, boolean mirror, int displayOrientation) {
        this.callback = callback;
        this.mirror = mirror;
        this.displayOrientation = displayOrientation;
    }

    public void setCameraParameters(Camera.Parameters parameters) {
        this.parameters = parameters;
    }

    public void setDisplayRects(QRect displayRect, QRect outputRect) {
        this.displayRect = displayRect;
        this.outputRect = outputRect;
    }

    public List<Camera.Area> getFocusAreas() {
        return focusAreas;
    }

    public List<Camera.Area> getMeteringAreas() {
        return meteringAreas;
    }

    /** Focuses at the touched view point; false when there is no camera or preview to focus. */
    public boolean touchFocus(int x, int y) {
        if (parameters == null || callback == null || outputRect == null) {
            return false;
        }
        int viewW = outputRect.right - outputRect.left;
        int viewH = outputRect.bottom - outputRect.top;
        if (viewW <= 0 || viewH <= 0) {
            return false;
        }
        focusAreas = new ArrayList<>();
        focusAreas.add(new Camera.Area(toCameraRect(x, y, viewW, viewH, 1f), 1));
        meteringAreas = new ArrayList<>();
        meteringAreas.add(new Camera.Area(toCameraRect(x, y, viewW, viewH, 1.5f), 1));
        callback.prepareFocus();
        callback.updateFocusAreas();
        callback.autoFocus();
        return true;
    }

    /** A square around the point, a tenth of the view's shorter side times scale, in camera space. */
    private Rect toCameraRect(int x, int y, int viewW, int viewH, float scale) {
        float px = (x - outputRect.left) / (float) viewW;
        float py = (y - outputRect.top) / (float) viewH;
        if (mirror) {
            px = 1f - px;
        }
        // rotate the view point into the sensor's orientation
        float cx;
        float cy;
        switch ((displayOrientation % 360 + 360) % 360) {
            case 90:
                cx = py;
                cy = 1f - px;
                break;
            case 180:
                cx = 1f - px;
                cy = 1f - py;
                break;
            case 270:
                cx = 1f - py;
                cy = px;
                break;
            default:
                cx = px;
                cy = py;
                break;
        }
        int half = (int) (Math.min(viewW, viewH) / 10f * scale / Math.max(viewW, viewH) * 1000);
        int centerX = (int) (cx * 2000 - 1000);
        int centerY = (int) (cy * 2000 - 1000);
        return new Rect(clamp(centerX - half), clamp(centerY - half), clamp(centerX + half), clamp(centerY + half));
    }

    private static int clamp(int v) {
        return Math.max(-1000, Math.min(1000, v));
    }
}
