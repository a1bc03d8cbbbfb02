/*
 * Contract for a camera listener that stores and applies integer beauty levels, with a getter and
 * setter per effect setting, plus getWhiteHandle, which returns a handle from the whitening
 * effect.
 */
package app.beauty;

import app.camera.CameraListener;

public interface BeautyApi extends CameraListener {

    interface Callback extends CameraEngineProvider {
    }

    int getSoftSkin();

    void setSoftSkin(int level);

    int getWhite();

    int getSharpen();

    int getSlim();

    int getSkinColor();


    void setWhite(int level);

    void setSharpen(int level);

    void setSkinColor(int level);

    void setHongRun(int level);

    void setBigEye(int level);

    int getHongRun();

    long getWhiteHandle();


    void setSlim(int level);

    /** Face shrink, the face effect's second level. */
    void setShrink(int level);
}
