// Stand-in for QCameraConnectParam of the pririvex camera engine (native SDK, not on Maven Central): a plain
// value class with the members the camera code uses.
package com.pririvex.engine;

import android.view.SurfaceHolder;

import jallarix.engine.base.IQFontFinder;
import jallarix.engine.base.IQTemplateAdapter;

/** How to connect a camera: which one, its holder, adapters and face detection settings. */
public class QCameraConnectParam {
    public int iCameraID = -1;
    public SurfaceHolder sh_only_for_connect;
    public IQTemplateAdapter templateAdapter;
    public IQFontFinder fontFindingAdapter;
    public Object appCtx;
    public String FDDataFile;
    public int FDInterval;
    public int FDMode;
}
