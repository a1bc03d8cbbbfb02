package filter;

import app.camera.CameraListener;

import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.moblle.camera.api.CameraMgr;

/** The colour filter laid over the camera preview and recorded with it. */
public interface FilterApi extends CameraListener {

    /** Lays the filter template over the preview; null takes the filter off. */
    void applyFilter(VidTemplate template);

    /** The filter last applied; null when none. */
    VidTemplate getCurrentTemplate();

    /** Takes the filter already laid over the editor's storyboard as the current one. */
    void load();

    interface FilterHost extends CameraEngineProvider {
        CameraMgr getCameraApi();
    }
}
