/*
 * Connects an Android Camera to a FocusManager, which drives touch focus and metering. When a
 * camera is set, its parameters are read, zoom is forced to 1, and the manager is initialised with
 * a callback that writes focus and metering areas and starts autofocus. The exposure and zoom
 * setters map a 0–100 percentage onto the range the camera reports. They edit the same Parameters
 * object and apply it again, so onCameraSet must run before them. Preview geometry is recomputed
 * on start and whenever the preview size changes.
 */
package camera.focus;

import android.hardware.Camera;
import android.view.View;

import app.camera.CameraListenerAdapter;
import app.crash.DebugConfig;
import app.log.Logger;

import com.pririvex.engine.QCameraDisplayParam;
import com.selterel.moblle.camera.api.MediaRecorderEngine;

import jallarix.utils.QRect;
import jallarix.utils.QSize;

/**
 * @Description 对焦功能
 */

public class CameraFocusController extends CameraListenerAdapter implements FocusApi {


    public static final String TAG = "FocusAPI";
    /**
     * Created once in the constructor; each onCameraSet re-initialises it with the new camera's
     * parameters.
     */
    public FocusManager focusManager;
    public Camera camera;
    /**
     * Single Parameters object shared by every setter and by the focus callback, so each apply
     * also carries earlier changes such as zoom or exposure.
     */
    public Camera.Parameters cameraParameters;
    public FocusListener focusListener;
    public FocusHost host;

    public CameraFocusController(FocusHost host) {
        super(0);
        this.host = host;
        focusManager = new FocusManager();
    }


    public final void updatePreviewRect(){
        QCameraDisplayParam param = host.getCameraApi().getDisplayParam();
        final View previewSV = host.getCameraApi().getPreviewSurfaceView();
        // Converts the view port into OpenGL coordinates using the preview view's current pixel
        // size; the manager receives this rect together with the work rect.
        QRect outputRect = MediaRecorderEngine.transSurfaceRectToOpenGLRect(param.viewPort, new QSize(previewSV.getWidth(), previewSV.getHeight()));
        QRect displayRect = new QRect(param.rtWork.top, param.rtWork.left, param.rtWork.bottom, param.rtWork.right);
        focusManager.setDisplayRects(displayRect, outputRect);
    }

    @Override
    public void onCameraSet(Camera camera) {
        this.camera = camera;
        // Read once per camera; later changes modify this copy and push it back with
        // setParameters.
        cameraParameters = camera.getParameters();
        //确保先设置zoom为1
        try {
            // A failure here is only printed, so the manager is still initialised with these
            // parameters.
            cameraParameters.setZoom(1);
            this.camera.setParameters(cameraParameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
        focusManager.setCameraParameters(cameraParameters);
        focusManager.init(host.getContext(), new FocusManager.FocusManagerCallback() {
            @Override
            public void prepareFocus() {

            }

            @Override
            public void updateFocusAreas() {
                // When DebugConfig.enabled is false, this callback leaves the camera settings
                // unchanged.
                if (!DebugConfig.enabled) {
                    return;
                }
                //设置对焦区域和测光区域
                if (null == cameraParameters || null == camera) {
                    return;
                }
                // Each kind of area is set only if the device reports support for at least one
                // area of that kind.
                boolean isMaxFocus = cameraParameters.getMaxNumFocusAreas() > 0;
                boolean isMaxMetering = cameraParameters.getMaxNumMeteringAreas() > 0;
                if (isMaxFocus) {
                    try {
                        cameraParameters.setFocusAreas(focusManager.getFocusAreas());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (isMaxMetering) {
                    try {
                        cameraParameters.setMeteringAreas(focusManager.getMeteringAreas());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (isMaxFocus || isMaxMetering)
                    try {
                        // Any running autofocus is cancelled before the new areas are applied;
                        // failures are ignored.
                        camera.cancelAutoFocus();
                        camera.setParameters(cameraParameters);
                    }catch (Exception e){

                    }
            }

            @Override
            public void autoFocus() {
                if (camera != null) {
                    try {
                        camera.autoFocus(new Camera.AutoFocusCallback() {
                            @Override
                            public void onAutoFocus(boolean success, Camera camera) {
                                // The focus result is only logged.
                                Logger.debug(TAG, "onAutoFocus: " + success);
                                host.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                        });
                    }catch (Exception e){

                    }
                }
            }
        }, false, 0);
    }


    @Override
    public void setExposureCompensation(int quality) {
        int maxValue = cameraParameters.getMaxExposureCompensation();
        int minValue = cameraParameters.getMinExposureCompensation();
        // Linear map from percent to the camera's range, truncated toward zero, e.g. min -12, max
        // 12: quality 75 gives 24*0.75-12 = 6, and quality 10 gives -9.6, stored as -9.
        int value = (int) ((maxValue - minValue) * (quality / 100.0F) + minValue);
        // Auto-exposure lock is enabled when supported; resetExposure turns it off again.
        if (cameraParameters.isAutoExposureLockSupported()) {
            cameraParameters.setAutoExposureLock(true);
        }
        cameraParameters.setExposureCompensation(value);
        try {
            camera.setParameters(cameraParameters);
        } catch (Exception e) {

        }

    }

    @Override
    public void setFocusListener(FocusListener listener) {
        this.focusListener = listener;
    }

    @Override
    public void onStart() {
        // Marks the inherited running flag before recomputing the preview rects.
        running = true;
        updatePreviewRect();
    }

    @Override
    public void focusAt(float x, float y) {
        // Coordinates are truncated to int, and the listener is notified only when the manager
        // reports that focus was accepted.
        boolean result = focusManager.touchFocus(((int) x), ((int) y));
        if (result) {
            if (focusListener != null) {
                focusListener.onTouchFocus(x, y);
            }
        }


    }

    @Override
    public void onPreviewSizeUpdate() {
        updatePreviewRect();
    }

    @Override
    public void setZoomPercent(int percent) {
        try {
            // Integer math, e.g. max zoom 30 at 50 percent gives 15, while 2 percent gives 0,
            // which is then raised to 1, so zoom never falls below 1.
            int zoom = cameraParameters.getMaxZoom() * percent / 100;
            if (zoom < 1)
                zoom = 1;
            Logger.debug(TAG, "zoom:" + zoom);
            cameraParameters.setZoom(zoom);
            camera.setParameters(cameraParameters);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void resetExposure() {
        try {
            int maxValue = cameraParameters.getMaxExposureCompensation();
            int minValue = cameraParameters.getMinExposureCompensation();
            // Midpoint of the range, e.g. min -12 and max 12 give 0, while min -3 and max 2 give
            // -0.5, truncated to 0.
            int value = (int) ((maxValue - minValue) * 0.5F + minValue);
            cameraParameters.setExposureCompensation(value);
            if (cameraParameters.isAutoExposureLockSupported()) {
                cameraParameters.setAutoExposureLock(false);
            }
            camera.setParameters(cameraParameters);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
