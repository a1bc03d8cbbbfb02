// Stand-in for QCameraDisplayParam of the pririvex camera engine (native SDK, not on Maven Central): a plain
// value class with the members the camera code uses.
package com.pririvex.engine;

import android.view.SurfaceHolder;

import jallarix.utils.QRect;

/** How to show the preview: the camera frame size, its rotation and the view port on screen. */
public class QCameraDisplayParam {
    public SurfaceHolder sh_only_for_preview;
    public QRect viewPort;
    public int iDeviceVFrameW;
    public int iDeviceVFrameH;
    public int iDVFRotationToView;
    public int iDeviceOrientation;
    public QRect rtWork;
    public QRect rtDspSrcPick;
    public QRect rtDspDstRender;
    public int exportFrameW;
    public int exportFrameH;
}
