package shoot;

import android.hardware.Camera;

import app.camera.CameraListenerAdapter;
import app.crash.PathConfig;

import com.pririvex.engine.QBaseCamEngine;
import com.selterel.moblle.camera.api.CameraMgr;
import com.selterel.moblle.camera.api.preview.PreviewAPI;

import io.ShootCallback;

import java.io.File;

/**
 * Has the engine save a photo into the app's album folder. The engine's "picture taken" event
 * carries no path, so the path asked for is handed to the caller when it comes.
 */
public class ShootApiImpl extends CameraListenerAdapter implements ShootApi {
    private final ShootHost host;

    public ShootApiImpl(ShootHost host) {
        this.host = host;
    }

    @Override
    public void takePicture(final ShootCallback callback) {
        CameraMgr cameraMgr = host.getCameraApi();
        QBaseCamEngine engine = host.getEngine();
        if (cameraMgr == null || engine == null) {
            if (callback != null) {
                callback.onPictureTaken(null);
            }
            return;
        }
        File dir = new File(PathConfig.getSaveDir());
        dir.mkdirs();
        final String path = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        cameraMgr.setPhotoCallback(new ShootCallback() {
            @Override
            public void onPictureTaken(String ignored) {
                if (callback != null) {
                    callback.onPictureTaken(new File(path).exists() ? path : null);
                }
            }
        });
        PreviewAPI previewApi = host.getPreviewApi();
        boolean front = previewApi != null && previewApi.getMode() == Camera.CameraInfo.CAMERA_FACING_FRONT;
        engine.takePicture(path, front);
    }
}
