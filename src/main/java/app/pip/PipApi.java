/*
 * Configures a picture-in-picture layer from a time, a canvas size and a set of sources, while
 * also acting as a CameraListener.
 */
package app.pip;

import java.util.Collection;

import app.camera.CameraListener;
import app.pipsource.PipSourceItem;

public interface PipApi extends CameraListener {

    void setTime(long time);
    void setSources(Collection<PipSourceItem> sources);

    void setCanvasSize(int width, int height);

    interface PipCallback extends CameraEngineProvider{


    }
}
