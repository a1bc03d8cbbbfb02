/*
 * No-op CameraListener base, so subclasses override only the events they need.
 */
package app.camera;

import android.hardware.Camera;

public abstract class CameraListenerAdapter implements CameraListener
{
    /**
     * Set true by onStart and false by onStop; an override of either that skips super leaves it
     * unchanged.
     */
    public boolean running;

    public CameraListenerAdapter()
    {

    }

    public CameraListenerAdapter(int i)
    {

    }

    @Override
    public void onStart()
    {
        running = true;
    }

    @Override
    public void onPreviewSizeUpdate()
    {

    }

    @Override
    public void onCameraSet(Camera camera)
    {

    }

    @Override
    public void onStop()
    {
        running = false;
    }

    @Override
    public void onRelease()
    {

    }
}
