package shoot;

import app.camera.CameraListener;

import com.selterel.moblle.camera.api.CameraMgr;
import com.selterel.moblle.camera.api.preview.PreviewAPI;

import io.ShootCallback;

/** Still photos from the camera preview. */
public interface ShootApi extends CameraListener {

    /** Takes a photo; the callback gets the saved file's path. */
    void takePicture(ShootCallback callback);

    interface ShootHost extends CameraEngineProvider {
        CameraMgr getCameraApi();

        PreviewAPI getPreviewApi();
    }
}
