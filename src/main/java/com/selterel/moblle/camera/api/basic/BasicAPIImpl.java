/*
 * Drives the camera manager through its lifecycle and relays its events to two listener groups:
 * the CameraListeners supplied by the dependencies and this class's own BasicListeners.
 * attachPreview installs the preview callback, whose connect handler finishes camera setup and
 * restarts the preview. restartPreview, onPause, onResume and onDestroy stop, disconnect,
 * reconnect or release the camera. When connecting, they read the preview mode from PreviewAPI.
 */
package com.selterel.moblle.camera.api.basic;

import android.hardware.Camera;
import android.view.ViewGroup;

import app.camera.CameraListener;
import app.camera.CameraListenerAdapter;

import com.lorlavia.mobile.tools.service.camera.listener.ICameraPreviewCallback;
import com.selterel.mobile.engine.Output;
import com.selterel.moblle.camera.api.CameraMgr;
import com.selterel.moblle.camera.api.preview.PreviewAPI;

public class BasicAPIImpl extends CameraListenerAdapter implements BasicAPI {

    public static final String TAG = "BeautyAPIImpl";

    /**
     * Each callback below notifies these BasicListeners after the dependency's CameraListeners.
     */
    public Output<BasicListener> listeners = new Output<BasicListener>();

    public BasicDependencies dependencies;

    public BasicAPIImpl(BasicDependencies dependencies) {
        super(0);
        this.dependencies = dependencies;
    }

    @Override
    public Output<BasicListener> getListeners() {
        return listeners;
    }

    /**
     * Listeners hear onStop before the preview is stopped. The camera is then disconnected and
     * reconnected with the current PreviewAPI mode, so a mode flipped by switchMode takes effect
     * here.
     */
    @Override
    public void restartPreview() {
        final CameraMgr cameraMgr = dependencies.getCameraApi();
        PreviewAPI previewApi = dependencies.getPreviewApi();
        for (CameraListener listener : dependencies.getListeners()) {
            listener.onStop();
        }
        cameraMgr.stopPreview(true);
        cameraMgr.disconnect();
        cameraMgr.connect(previewApi.getMode());
    }

    @Override
    public void attachPreview(ViewGroup container) {
        final CameraMgr cameraMgr = dependencies.getCameraApi();
        cameraMgr.attachContainer(container);
        cameraMgr.setPreviewCallback(new ICameraPreviewCallback() {
            @Override
            public void onStartPreviewCallback() {
                for (CameraListener listener : dependencies.getListeners()) {
                    listener.onStart();
                }
                for (BasicListener listener : listeners) {
                    listener.onPreviewStarted();
                }
            }

            @Override
            public void onStopPreviewCallback() {

            }

            @Override
            public void onConnectCallback(Camera camera) {
                // On each connect, setup runs in this order: dependency initialization, a 90
                // degree display offset, a preview request, recording parameters, and then a
                // preview restart if the manager is ready. Listeners are told only after all of
                // this setup.
                dependencies.initialize();
                cameraMgr.setDisplayOffsetOrientation(90);
                cameraMgr.setPreviewRequested(true);
                cameraMgr.configureRecordingParameters();
                cameraMgr.restartPreviewIfReady();
                for (CameraListener listener : dependencies.getListeners()) {
                    listener.onCameraSet(camera);
                }
                for (BasicListener listener : listeners) {
                    listener.onConnected();
                }
            }

            @Override
            public void onDisconnectCallback() {
                for (BasicListener listener : listeners) {
                    listener.onDisconnected();
                }
            }

            @Override
            public void onPreviewSizeUpdate() {
                // Camera listeners get the size change itself, while BasicListeners are sent
                // onPreviewStarted.
                for (CameraListener listener : dependencies.getListeners()) {
                    listener.onPreviewSizeUpdate();
                }
                for (BasicListener listener : listeners) {
                    listener.onPreviewStarted();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        for (CameraListener listener : dependencies.getListeners()) {
            listener.onStop();
        }
        final CameraMgr cameraMgr = dependencies.getCameraApi();
        cameraMgr.disconnect();
        cameraMgr.release();
    }


    /**
     * Unlike onDestroy, this only disconnects and does not release, so onResume can connect again
     * with the stored preview mode.
     */
    @Override
    public void onPause() {
        for (CameraListener listener : dependencies.getListeners()) {
            listener.onStop();
        }
        final CameraMgr cameraMgr = dependencies.getCameraApi();
        cameraMgr.disconnect();
    }

    @Override
    public void onResume() {
        final CameraMgr cameraMgr = dependencies.getCameraApi();
        final int previewMode = dependencies.getPreviewApi().getMode();
        cameraMgr.connect(previewMode);
    }

}
