/*
 * Callbacks for camera lifecycle events, plus two nested contracts. One is a provider of the
 * engine, its EngineHolder configuration, a Handler and the listeners to notify; the other is a
 * generic success, failure and finished callback.
 */
package app.camera;

import android.hardware.Camera;
import android.os.Handler;

import app.media3.EngineHolder;

import com.pririvex.engine.QBaseCamEngine;

import java.util.List;

public interface CameraListener
{
    void onStart();

    void onPreviewSizeUpdate();

    void onCameraSet(Camera camera);

    void onStop();

    void onRelease();

    /**
     * 相机操作引擎供应者
     */
    interface CameraEngineProvider
    {
        QBaseCamEngine getEngine();

        EngineHolder getCameraConfig();

        Handler getHandler();

        /**
         * 获取相机事件回调
         */
        List<CameraListener> getListeners();
    }

    /**
     * 相机类回调的抽象
     */
    interface ResultCallback<T>
    {
        void onSuccess(T result);

        void onFailed(String errorMsg);

        void onFinished();
    }
}
